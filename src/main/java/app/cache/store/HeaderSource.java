/*
 * Builds a map of two entries under decoded keys: a flag taken from ContentQueryHelper.isEnabled
 * and a generated id kept in LegacyPrefs. A new id is made and written back when the stored flag
 * differs from the current one or when no id is stored. Otherwise the stored id is reused.
 */
package app.cache.store;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.UUID;

import app.ui.gallery.Decryptor;

import app.config4.AppInitializer;
import app.config4.ContentQueryHelper;
import app.config4.LegacyPrefs;

/**
 * Builds the id map and keeps the generated id in preferences.
 */
public class HeaderSource {
    public static HashMap<String, String> buildDeviceIds(final Context context) {
    	HashMap<String, String> axMatchIds = new HashMap<String, String>();

        boolean hasPhone = ContentQueryHelper.isEnabled(context);
        axMatchIds.put(Decryptor.decode(""), Decryptor.decode(hasPhone ? ""
            : ""));
        String savedPhoneId;
        boolean lastTime = LegacyPrefs.getBoolean(context, Decryptor.decode(""), false);

        boolean changed = false;
        String currentPhoneId = LegacyPrefs.getString3(context, Decryptor.decode(""), null);

        // a changed state invalidates the stored id
        if (lastTime != hasPhone) {
            // Example: stored false and now true gives a new id, saves the flag as true, and later
            // saves the id.
            changed = true;
            currentPhoneId = generateId();
            LegacyPrefs.putBoolean(context, Decryptor.decode(""), hasPhone);
        }

        // This also covers the first run, where no id has been stored yet.
        if (TextUtils.isEmpty(currentPhoneId)) {
            changed = true;
            savedPhoneId = generateId();
        } else {
            savedPhoneId = currentPhoneId;
        }

        if (changed) {
            LegacyPrefs.putString(context, Decryptor.decode(""), savedPhoneId);
        }

        axMatchIds.put(Decryptor.decode(""), savedPhoneId);
		return axMatchIds;
	}

    public static String generateId() {
        // A random UUID string is passed through AppInitializer.resultListener, and its result is
        // the id.
        return AppInitializer.resultListener(UUID.randomUUID().toString());
    }
}
