package app.bundle;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONArray;

import app.analytics.lifecycle.AnalyticsEvents;
import app.info.store.TypeChecker;
import app.error.InvalidParamException;
import app.ui.gallery.Decryptor;

@SuppressLint("LongLogTag")
public class BundleSanitizer {
    public static boolean validateKey(String pTag, String key, Object value, String event) {
        if (TextUtils.isEmpty(key)) {
            AnalyticsEvents.reportInvalid(pTag, key, Decryptor.decrypt(""), Decryptor.decrypt(""), event);
            return false;
        }

        int size = key.length();
        if (size > 60) {
            throw new InvalidParamException(pTag + Decryptor.decrypt("") + key + Decryptor.decrypt("") + "60" + Decryptor.decrypt("") + size);
        }

        return true;
    }

    public static boolean isSupportedValue(Object value) {
        if (value instanceof Number) {
            return true;
        }
        else if (value instanceof String) {
            return true;
        }
        else if (value instanceof Boolean) {
            return true;
        }

        return false;
    }
    public static boolean validateEntry(String pTag, String key, Object value, Bundle pTarget, Bundle pReference) {
        return validateKey(pTag, key, value, Decryptor.decrypt("")) && sanitizeBundleEntry(pTag, key, value, pTarget, pReference);
    }

    public static boolean validateListElement(String pTag, String key, int index, String s, List<String> list) {
        if (s == null) {
            AnalyticsEvents.reportInvalid(pTag, key, Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""));
            return false;
        }

        int s_sz = s.length();
        if (s_sz > 1024 /* string value max size */) {
            AnalyticsEvents.reportInvalid(pTag, key, Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""));
            list.set(index, s.substring(0, 50) + Decryptor.decrypt("") + Decryptor.decrypt("") + Decryptor.decrypt("") + s_sz);
        }
        return true;
    }

    /**
     * Checks for {@code list-value} type key. If it refers to one of bundle of {@link java.lang.String} values,
     * it builds up corresponding JSON-array string representation of the ArrayList<String> type, then,
     * it adds this string value to the target bundle.
     */
    public static boolean sanitizeAny(String pTag, String key, Object value, Bundle pTarget, Bundle pReference) {
        if (key.startsWith(Decryptor.decrypt(""))) {
            return true;
        }

        if (key.endsWith(Decryptor.decrypt(""))) {
            // single string value
            if (TypeChecker.isString(value)) {
                pTarget.remove(key);
                pTarget.putString(key.substring(0, key.length() - Decryptor.decrypt("").length()), (String) value);
            }
            else if (value != null) {
                // corresponding value must be in string type
                AnalyticsEvents.reportInvalid(pTag, key, Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""));
                return false;
            }
            else {
                // store null under the base key
                pTarget.remove(key);
                pTarget.putString(key.substring(0, key.length() - Decryptor.decrypt("").length()), null);
            }
        }
        else if (key.endsWith(Decryptor.decrypt(""))) {
            // single integer (32/64-bit) value
            if (TypeChecker.isIntegral(value)) {
                pTarget.remove(key);

                if (value instanceof Integer) {
                    pTarget.putInt(key.substring(0, key.length() - Decryptor.decrypt("").length()), (Integer) value);
                }
                else if (value instanceof Long) {
                    pTarget.putLong(key.substring(0, key.length() - Decryptor.decrypt("").length()), (Long) value);
                }
            }
            else {
                // corresponding value must be in `integer` type
                AnalyticsEvents.reportInvalid(pTag, key, Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""));
                return false;
            }
        }
        else if (key.endsWith(Decryptor.decrypt(""))) {
            // single numeric (32/64-bit floating point) value
            if (TypeChecker.isFloating(value)) {
                pTarget.remove(key);

                if (value instanceof Double) {
                    pTarget.putDouble(key.substring(0, key.length() - Decryptor.decrypt("").length()), (Double) value);
                }
                else if (value instanceof Float) {
                    pTarget.putFloat(key.substring(0, key.length() - Decryptor.decrypt("").length()), (Float) value);
                }
            }
            else {
                // corresponding value must be in floating point `numeric` type
                AnalyticsEvents.reportInvalid(pTag, key, Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""));
                return false;
            }
        }
        else if (key.endsWith(Decryptor.decrypt(""))) {
            if (TypeChecker.isBoolean(value)) {
                pTarget.remove(key);
                pTarget.putBoolean(key.substring(0, key.length() - Decryptor.decrypt("").length()), (Boolean) value);
            }
            else {
                // corresponding value must be `boolean` type
                AnalyticsEvents.reportInvalid(pTag, key, Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""));
                return false;
            }
        }
        else if (key.endsWith(Decryptor.decrypt(""))) {
            // there should be an ArrayList<String> type bundle entry which will be used to build-up
            // resultant json-array string and remove that bundle entry from pTarget bundle
            List<String> strList = pReference.getStringArrayList(key);

            // build-up json-array value
            JSONArray aJSONArray = new JSONArray();
            if (strList != null) {
                String aStr;
                int listSize = strList.size();
                for (int i = 0; i < listSize; i++) {
                    aStr = strList.get(i);

                    if (validateListElement(pTag, key, i, aStr, strList)) aJSONArray.put(strList.get(i));
                }

                // place the resultant json-array str to the real pTarget bundle
                if (TypeChecker.isStringList(value)) {
                    pTarget.remove(key);
                    pTarget.putString(key.substring(0, key.length() - Decryptor.decrypt("").length()), aJSONArray.toString());
                }
                else if (value != null) {
                    // corresponding value must be in string-list type
                    AnalyticsEvents.reportInvalid(pTag, key, Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""));
                    return false;
                }
                else {
                    // store null under the base key
                    pTarget.remove(key);
                    pTarget.putString(key.substring(0, key.length() - Decryptor.decrypt("").length()), null);
                }
            }
            else {
                // store null under the base key
                pTarget.remove(key);
                pTarget.putString(key.substring(0, key.length() - Decryptor.decrypt("").length()), null);
            }
        }
        else {
            AnalyticsEvents.reportInvalid(pTag, key, Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""));
            return false;
        }

        return true;
    }

    public static boolean sanitizeBundleEntry(String pTag, String key, Object value, Bundle pTarget, Bundle pReference) {
        // sanitize by adhering to naming convention
        if (!sanitizeAny(pTag, key, value, pTarget, pReference)) {
            return false;
        }

        // trim to entry string value conforming to the restricted max string size
        if (value instanceof String) {
            String aString = (String) value;
            int aStringSize = aString.length();

            if (aStringSize > 1024 /* string value max size */) {
                AnalyticsEvents.reportInvalid(pTag, key, Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""));
                pTarget.putString(key.substring(0, key.length() - Decryptor.decrypt("").length()), aString.substring(0, 50) + Decryptor.decrypt("") + Decryptor.decrypt("") + Decryptor.decrypt("") + aStringSize);
            }
        }

        return true;
    }

    /**
     * Moves the value of a suffixed key to its base key in the target bundle, typed by the key's suffix.
     */
    public static boolean sanitizeEntry(String pTag, int aPos, String key, Object value, Bundle pTarget) {
        if (key.startsWith(Decryptor.decrypt(""))) {
            return true;
        }

        if (key.endsWith(Decryptor.decrypt(""))) {
            // single string value
            if (TypeChecker.isString(value)) {
                pTarget.remove(key);
                pTarget.putString(key.substring(0, key.length() - Decryptor.decrypt("").length()), (String) value);
            }
            else if (value != null) {
                // corresponding value must be in string type
                AnalyticsEvents.reportInvalid(pTag, key, Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""));
                return false;
            }
            else {
                // store null under the base key
                pTarget.remove(key);
                pTarget.putString(key.substring(0, key.length() - Decryptor.decrypt("").length()), null);
            }
        }
        else if (key.endsWith(Decryptor.decrypt(""))) {
            // single integer (32/64-bit) value
            if (TypeChecker.isIntegral(value)) {
                pTarget.remove(key);

                if (value instanceof Integer) {
                    pTarget.putInt(key.substring(0, key.length() - Decryptor.decrypt("").length()), (Integer) value);
                }
                else if (value instanceof Long) {
                    pTarget.putLong(key.substring(0, key.length() - Decryptor.decrypt("").length()), (Long) value);
                }
            }
            else {
                // corresponding value must be in `integer` type
                AnalyticsEvents.reportInvalid(pTag, key, Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""));
                return false;
            }
        }
        else if (key.endsWith(Decryptor.decrypt(""))) {
            // single numeric (32/64-bit floating point) value
            if (TypeChecker.isFloating(value)) {
                pTarget.remove(key);

                if (value instanceof Double) {
                    pTarget.putDouble(key.substring(0, key.length() - Decryptor.decrypt("").length()), (Double) value);
                }
                else if (value instanceof Float) {
                    pTarget.putFloat(key.substring(0, key.length() - Decryptor.decrypt("").length()), (Float) value);
                }
            }
            else {
                // corresponding value must be in floating point `numeric` type
                AnalyticsEvents.reportInvalid(pTag, key, Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""));
                return false;
            }
        }
        else if (key.endsWith(Decryptor.decrypt(""))) {
            if (TypeChecker.isBoolean(value)) {
                pTarget.remove(key);
                pTarget.putBoolean(key.substring(0, key.length() - Decryptor.decrypt("").length()), (Boolean) value);
            }
            else {
                // corresponding value must be `boolean` type
                AnalyticsEvents.reportInvalid(pTag, key, Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""));
                return false;
            }
        }
        else {
            AnalyticsEvents.reportInvalid(pTag, key, Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""));
            return false;
        }

        return true;
    }

    /**
     * Validates a key and its value entry against the naming convention.
     */
    public static boolean validateStringEntry(String pTag, int aPos, String key, Object value, Bundle pTarget, boolean aHomogeneousEntry) {
        if (!validateKey(pTag, key, value, Decryptor.decrypt(""))) {
            return false;
        }

        return validateLongStringEntry(pTag, aPos, key, value, pTarget, aHomogeneousEntry);
    }

    /**
     * Sanitizes a value entry against the naming convention and trims over-long string values.
     */
    public static boolean validateLongStringEntry(String pTag, int aPos, String key, Object value, Bundle pTarget, boolean aHomogeneousEntry) {
        if (value != null && !isSupportedValue(value)) {
            return false;
        }

        // sanitize by adhering to naming convention
        if (!sanitizeEntry(pTag, aPos, key, value, pTarget)) {
            return false;
        }

        // trim to entry string value conforming to the restricted max string size
        if (value instanceof String) {
            String aString = (String) value;
            int aStringSize = aString.length();

            if (aHomogeneousEntry) {
                if (aStringSize > 10240 /* string value max size */) {
                    AnalyticsEvents.reportInvalid(pTag, key, Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""));
                    pTarget.putString(key.substring(0, key.length() - Decryptor.decrypt("").length()), aString.substring(0, 50) + Decryptor.decrypt("") + Decryptor.decrypt("") + Decryptor.decrypt("") + aStringSize);
                }
            }
            else {
                if (aStringSize > 1024) {
                    AnalyticsEvents.reportInvalid(pTag, key, Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""));
                    pTarget.putString(key.substring(0, key.length() - Decryptor.decrypt("").length()), aString.substring(0, 50) + Decryptor.decrypt("") + Decryptor.decrypt("") + Decryptor.decrypt("") + aStringSize);
                }
            }
        }

        return true;
    }
}
