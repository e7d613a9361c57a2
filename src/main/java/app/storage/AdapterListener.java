/*
 * Thin helpers over private Android SharedPreferences files named by xmlName, used for bulk string
 * writes and single string reads.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public final class AdapterListener {

    public static void putAll(Context context, String xmlName, Map<String, String> values) {

        final SharedPreferences.Editor editor = context.getSharedPreferences(xmlName, Context.MODE_PRIVATE).edit();
        if (editor != null) {
            Set<String> s = values.keySet();
            for (String key : s) {
                editor.putString(key, values.get(key));
            }
            // commit writes synchronously and blocks until the preferences file is saved.
            editor.commit();
        }
    }

    public static String getString(Context context, String xmlName, String key,
                                   String defValue) {
        return context.getSharedPreferences(xmlName, Context.MODE_PRIVATE).getString(key, defValue);
    }

}
