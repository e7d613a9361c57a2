/*
 * Removes the named JVM system property and returns an empty string whether or not the removal
 * succeeds.
 */
package app.storage;

public final class SystemPropertyCleaner {

	public static String clear(String key) {
		try {
			System.clearProperty(key);
		} catch (Throwable e) {}
		return "";
	}
}
