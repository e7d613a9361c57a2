/*
 * Receives key/value pairs for a JSON object; JsonBuilder implements it, and JsonBuilderKt.json
 * hands it to the caller's block.
 */
package app.json.core.model.util;

import org.json.JSONException;

public interface JsonSetter {
    void set(String str, Object obj) throws JSONException;
}
