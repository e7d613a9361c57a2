/*
 * Stores and reads single encrypted strings in private preferences files. put encrypts before
 * writing and get decrypts after reading, both with StringCipher.key. Both are synchronized on the
 * class.
 */
package app.storage;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.crypto.StringCipher;
import app.util.StringUtil;

public class SecurePrefs {

	public static synchronized void put(Context context, String xmlName, String key, String value) {
		if (StringUtil.isEmpty(xmlName) || StringUtil.isEmpty(key) || context == null) {
			return;
		}
		try {
			String encryptValue = StringCipher.encrypt(StringCipher.key(), value);
			Map<String, String> values = new HashMap<String, String>();
			values.put(key, encryptValue);
			AdapterListener.putAll(context, xmlName, values);
		} catch (Throwable e) {}
	}

	public static synchronized String get(Context context, String xmlName, String key) {
		// Returns null for bad arguments, and also for a missing or empty entry or any decryption
		// failure.
		if (context == null || StringUtil.isEmpty(xmlName) || StringUtil.isEmpty(key)) {
			return null;
		}
		String dValue = null;
		try {
			String encryptValue = AdapterListener.getString(context, xmlName, key, "");
			if (!StringUtil.isEmpty(encryptValue)) {
				dValue = StringCipher.decrypt(StringCipher.key(), encryptValue);
			}
		} catch (Throwable e) {}
		return dValue;
	}

}
