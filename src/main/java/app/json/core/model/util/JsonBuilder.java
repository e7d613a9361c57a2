package app.json.core.model.util;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;

import app.ui.gallery.Decryptor;

public final class JsonBuilder implements JsonSetter {
    public final Lazy jsonLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, JsonBuilder$1.INSTANCE);

    public final JSONObject getJson() {
        return (JSONObject) jsonLazy.getValue();
    }

    @Override
    public void set(String key, Object value) throws JSONException {
        Intrinsics.checkNotNullParameter(key, Decryptor.decrypt(""));
        getJson().put(key, value);
    }

    public JsonData build() {
        return new JsonData(getJson());
    }
}
