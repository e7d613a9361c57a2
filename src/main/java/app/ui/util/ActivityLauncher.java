/*
 * Builds intents for the detail screen and starts it, either as a plain launch or for a result.
 * Each value is stored as an extra under a key string returned by Decryptor.decrypt. The two
 * methods ending in $default take a bit mask that replaces chosen parameters with null or false
 * before delegating.
 */
package app.ui.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.ui.gallery.Decryptor;
import lorvivan.DetailActivity;

public final class ActivityLauncher {

    /**
     * The screen is started from whatever context is passed in; unlike NewTaskLauncher, no
     * new-task flag is added here.
     */
    public static final void openDetail(Context context, String id, boolean details, boolean clearHistory, String aid) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra(Decryptor.decrypt(""), id);
        intent.putExtra(Decryptor.decrypt(""), details);
        intent.putExtra(Decryptor.decrypt(""), clearHistory);
        intent.putExtra(Decryptor.decrypt(""), aid);
        context.startActivity(intent);
    }

    /**
     * Each set bit in mask resets one parameter: 2 resets id, 4 details, 8 clearHistory and 16
     * aid. Bit 1 is never checked, so context always passes through. For example, mask 6 gives id
     * null and details false, while clearHistory and aid keep their passed values.
     */
    public static void openDetail$default(Context context, String id, boolean details, boolean clearHistory, String aid, int mask, Object obj) {
        if ((mask & 2) != 0) {
            id = null;
        }
        if ((mask & 4) != 0) {
            details = false;
        }
        if ((mask & 8) != 0) {
            clearHistory = false;
        }
        if ((mask & 16) != 0) {
            aid = null;
        }
        openDetail(context, id, details, clearHistory, aid);
    }

    /**
     * The result comes back to the calling activity's onActivityResult tagged with requestCode, so
     * callers should pick a code they can tell apart from their other requests.
     */
    public static final void openDetailForResult(Activity activity, String id, String aid, int requestCode, boolean details, boolean clearHistory, boolean statisticsEnabled) {
        Intent intent = new Intent(activity, DetailActivity.class);
        intent.putExtra(Decryptor.decrypt(""), id);
        intent.putExtra(Decryptor.decrypt(""), aid);
        intent.putExtra(Decryptor.decrypt(""), clearHistory);
        intent.putExtra(Decryptor.decrypt(""), details);
        intent.putExtra(Decryptor.decrypt(""), statisticsEnabled);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Bits 2 to 64 map in parameter order to id, aid, requestCode, details, clearHistory and
     * statisticsEnabled. A set bit 8 forces requestCode to 0. For example, mask 72 (8 + 64) gives
     * request code 0 and statistics off.
     */
    public static void openDetailForResult$default(Activity activity, String id, String aid, int requestCode, boolean details, boolean clearHistory, boolean statisticsEnabled, int mask, Object obj) {
        if ((mask & 2) != 0) {
            id = null;
        }
        if ((mask & 4) != 0) {
            aid = null;
        }
        if ((mask & 8) != 0) {
            requestCode = 0;
        }
        if ((mask & 16) != 0) {
            details = false;
        }
        if ((mask & 32) != 0) {
            clearHistory = false;
        }
        if ((mask & 64) != 0) {
            statisticsEnabled = false;
        }
        openDetailForResult(activity, id, aid, requestCode, details, clearHistory, statisticsEnabled);
    }
}
