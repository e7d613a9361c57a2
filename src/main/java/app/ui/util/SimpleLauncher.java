/*
 * Opens the VIP centre screen and stores originalFrom as an extra, which may be null.
 */
package app.ui.util;

import android.content.Context;
import android.content.Intent;

import app.ui.gallery.Decryptor;
import lorvivan.VipCenterActivity;

public final class SimpleLauncher {

    /**
     * Only bit 2 is checked, and it sets originalFrom to null. Bit 1 is ignored, so context always
     * passes through.
     */
    public static void start$default(Context context, String originalFrom, int mask, Object obj) {
        if ((mask & 2) != 0) {
            originalFrom = null;
        }
        start(context, originalFrom);
    }

    public static final void start(Context context, String originalFrom) {
        Intent intent = new Intent(context, VipCenterActivity.class);
        intent.putExtra(Decryptor.decrypt(""), originalFrom);
        context.startActivity(intent);
    }
}
