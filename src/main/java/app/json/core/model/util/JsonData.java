/*
 * Holds a JSONObject and exposes it as Printable. toString gives the object's JSON text, and
 * equality and hashing both delegate to the wrapped object so the two stay consistent.
 */
package app.json.core.model.util;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

import app.ui.gallery.Decryptor;

public final class JsonData implements Printable {
    public final JSONObject json;

    public JsonData(JSONObject json) {
        Intrinsics.checkNotNullParameter(json, Decryptor.decrypt(""));
        this.json = json;
    }

    @Override
    public String toString() {
        // JSONObject.toString produces compact text with no line breaks; JsonFormatter can indent
        // it.
        String text = json.toString();
        Intrinsics.checkNotNullExpressionValue(text, Decryptor.decrypt(""));
        return text;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof JsonData)) {
            return false;
        }
        JsonData jsonData = (JsonData) other;
        if (!Intrinsics.areEqual(json, jsonData.json)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return json.hashCode();
    }
}
