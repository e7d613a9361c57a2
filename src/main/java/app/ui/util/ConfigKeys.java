/*
 * Keeps a per-key countdown in shared preferences, with hasRemaining checking it and decrement
 * lowering it by one.
 */
package app.ui.util;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import app.ui.gallery.Decryptor;
import app.cache.image.prefs.PrefsUtils;

public final class ConfigKeys {

    public static final String PREFS_NAME = Decryptor.decrypt("");
    public static final String ITEM_KEY = Decryptor.decrypt("");
    public static final ConfigKeys INSTANCE = new ConfigKeys();

    public final boolean hasRemaining(Context context, String key) {
        // The count for each key is stored under ITEM_KEY joined with that key. Both methods pass
        // 2 as the last getInt2 argument, so they read the same value.
        return PrefsUtils.getInt2(PREFS_NAME, context, Intrinsics.stringPlus(ITEM_KEY, key), 2) > 0;
    }

    public final void decrement(Context context, String key) {
        int current = PrefsUtils.getInt2(PREFS_NAME, context, Intrinsics.stringPlus(ITEM_KEY, key), 2);
        // Nothing stops the count at zero: if the read returns 2, two calls store 1 and then 0,
        // and later calls keep going negative.
        PrefsUtils.putInt(PREFS_NAME, context, Intrinsics.stringPlus(ITEM_KEY, key), current - 1);
    }
}
