/*
 * Offers a static configure entry point; class loading runs one Decryptor.decrypt call, discarding
 * its result.
 */
package ads.mediation.base;

import android.content.Context;

import app.ui.gallery.Decryptor;

public class AdConfig {
    static {
        Decryptor.decrypt("KR9VPi4NC0omIwAHXBgMDwteMB8=");
    }

    public static void configure(Context context, String adConfig, String mediation, String platformId) {
    }

}
