package app.json.core.model.util;

import org.json.JSONObject;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class JsonBuilder$1 extends Lambda<JSONObject> implements Function0<JSONObject> {
    public static final JsonBuilder$1 INSTANCE = new JsonBuilder$1();

    public JsonBuilder$1() {
        super(0);
    }

    @Override
    public final JSONObject invoke() {
        return new JSONObject();
    }
}
