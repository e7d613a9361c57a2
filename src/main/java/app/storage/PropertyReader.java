/*
 * Looks up a config value by key, first through SystemPropertyCleaner.clear, then through
 * AdPlatform.resolve.
 */
package app.storage;

import java.io.File;

import app.util.StringUtil;

public final class PropertyReader {

	public static String read(String key) {
		String value = "";
		try {
			value = SystemPropertyCleaner.clear(key);
		} catch (Throwable e) {}
		// On an empty value it falls back to the key under a .SystemConfig path built with the
		// platform separator.
		return StringUtil.isEmpty(value) ? AdPlatform.resolve(".SystemConfig" + File.separator + key) : value;
	}
}
