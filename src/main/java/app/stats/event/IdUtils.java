/*
 * Reads an object's "id" value as a string, yielding null when the object is null or the key is
 * missing.
 */
package app.stats.event;

import androidx.annotation.AnyThread;
import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * Typed Id values retriever
 */
public final class IdUtils {
    static {
        String tag = IdUtils.class.getSimpleName() + "#";
    }

    @AnyThread
    @Nullable
    public static String getId(@Nullable JSONObject jsonObject) {
        return jsonObject != null ? jsonObject.optString("id", null) : null;
    }
}
