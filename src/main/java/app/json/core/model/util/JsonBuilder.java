/*
 * Collects key/value pairs into one JSONObject and wraps it as JsonData. The object is created
 * lazily on the first getJson call, and both set and build go through getJson, so every call on
 * one builder works on the same object.
 */
package app.json.core.model.util;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.ui.gallery.Decryptor;

public final class JsonBuilder implements JsonSetter {
    /**
     * SYNCHRONIZED mode ensures that concurrent first calls create only one JSONObject.
     */
    public final Lazy jsonLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, JsonObjectInitializer.INSTANCE);

    public final JSONObject getJson() {
        return (JSONObject) jsonLazy.getValue();
    }

    @Override
    public void set(String key, Object value) throws JSONException {
        Intrinsics.checkNotNullParameter(key, Decryptor.decrypt(""));
        getJson().put(key, value);
    }

    public JsonData build() {
        // Passes the builder's own JSONObject, so a set call made after build also changes the
        // built JsonData.
        return new JsonData(getJson());
    }

    /**
     * Supplies the empty JSONObject that the lazy field creates on first access; one shared
     * instance serves every builder.
     */
    public static final class JsonObjectInitializer extends Lambda<JSONObject> implements Function0<JSONObject> {
        public static final JsonObjectInitializer INSTANCE = new JsonObjectInitializer();

        public JsonObjectInitializer() {
            super(0);
        }

        @Override
        public final JSONObject invoke() {
            return new JSONObject();
        }
    }
}
