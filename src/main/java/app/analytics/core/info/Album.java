package app.analytics.core.info;

import android.os.Bundle;

import java.util.ArrayList;

import app.bundle.BundleChecker;
import shared.text.codec.StringDecoder;

/**
 * Utility class for bundle-related operations, such as checking value types and passing Bundle contents on.
 */
public class Album {
    static {
        StringDecoder.decode("PgY=");
        StringDecoder.decode("Pg4=");
        StringDecoder.decode("Pgg=");
        StringDecoder.decode("Phk=");
        StringDecoder.decode("PhlY");
    }

    public static boolean isList(Object obj) {
        // Only ArrayList counts; other List implementations return false.
        return obj instanceof ArrayList;
    }

    public static boolean isString(Object obj) {
        return obj instanceof String;
    }

    public static boolean isDecimal(Object obj) {
        // Both Double and Float count; whole-number types are covered by isInteger.
        return obj instanceof Double || obj instanceof Float;
    }

    public static boolean isInteger(Object obj) {
        return obj instanceof Integer || obj instanceof Long;
    }

    public static boolean isBoolean(Object obj) {
        return obj instanceof Boolean;
    }

    /**
     * Hands each key and value of source to BundleChecker together with both bundles.
     */
    public static void copyBundle(Bundle dest, Bundle source) {
        // Each entry goes to BundleChecker.checkValue with both bundles, which decides what
        // reaches dest; an empty source does nothing.
        for (String key : source.keySet()) {
            BundleChecker.checkValue(key, source.get(key), dest, source);
        }
    }

    // Does nothing.
    public static void log(int priority, String message) {
    }
}
