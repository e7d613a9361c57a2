/*
 * Builds one device description string from the Android release, the current locale, the model and
 * the build ID, joined by decoded constant separators. Characters outside printable ASCII are then
 * removed, and the result is kept in a static field so later calls return the same string.
 */
package app.support;

import android.os.Build;

import app.ui.gallery.Decryptor;
import app.util2.LocaleUtil;

public class DeviceFingerprint {

    public static String cached;

    public static synchronized String get() {
        if (cached != null) return cached;
        StringBuilder sb = new StringBuilder(Decryptor.decode(""));
        String release = Build.VERSION.RELEASE;
        // An empty release is replaced by a decoded fallback, while an empty model below is simply
        // left out.
        sb.append(release.length() > 0 ? release : Decryptor.decode(""));
        sb.append(Decryptor.decode(""));
        sb.append(LocaleUtil.current().toString());
        sb.append(Decryptor.decode(""));
        String model = Build.MODEL;
        if (model.length() > 0) {
            sb.append(model);
        }
        sb.append(Decryptor.decode(""));
        sb.append(Build.ID);
        sb.append(Decryptor.decode(""));
        cached = filterPrintable(sb.toString());
        return cached;
    }

    // Keeps only printable ASCII characters.
    public static String filterPrintable(String src) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < src.length(); ++i) {
            char c = src.charAt(i);
            // Range 32 to 126 runs from space to tilde, so tabs, newlines and accented letters are
            // dropped: "é\tx" becomes "x".
            if (c >= 32 && c <= 126) out.append(c);
        }
        return out.toString();
    }
}
