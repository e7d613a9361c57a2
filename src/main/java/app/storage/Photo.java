/*
 * Encrypts one string with StringCipher under its key and stores it in the named preferences file
 * through AdapterListener. A missing context, file name or key makes it do nothing.
 */
package app.storage;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.crypto.StringCipher;
import app.util.StringUtil;

public final class Photo {

    public static synchronized void save(Context context, String xmlName, String key, String value) {
        if (StringUtil.isEmpty(xmlName) || StringUtil.isEmpty(key) || context == null) {
            return;
        }
        // Encryption or storage errors are swallowed, leaving any stored value unchanged.
        try {
            String encryptValue = StringCipher.encrypt(StringCipher.key(), value);
            Map<String, String> values = new HashMap<String, String>();
            values.put(key, encryptValue);
            AdapterListener.putAll(context, xmlName, values);
        } catch (Throwable e) {
        }
    }
}
