package app.sdk.api.v2.payload;

import android.os.Build;

import java.util.Locale;

import app.ui.gallery.Decryptor;

public class UserAgent {
    public static String cachedUserAgent = null;

    public static synchronized String getUserAgent() {
        if (cachedUserAgent != null) {
            return cachedUserAgent;
        }
        StringBuilder sb = new StringBuilder(Decryptor.decode(""));
        String str = Build.VERSION.RELEASE;
        if (str.length() > 0) {
            sb.append(str);
        } else {
            sb.append(Decryptor.decode(""));
        }
        sb.append(Decryptor.decode(""));
        sb.append(Locale.getDefault().toString());
        sb.append(Decryptor.decode(""));
        String str2 = Build.MODEL;
        if (str2.length() > 0) {
            sb.append(str2);
        }
        return cachedUserAgent = filterPrintable(sb.append(Decryptor.decode("")).append(Build.ID).append(Decryptor.decode("")).toString());
    }

    // Keeps only printable ASCII characters
    public static String filterPrintable(String str) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char cCharAt = str.charAt(i);
            if (cCharAt >= ' ' && cCharAt <= '~') {
                sb.append(cCharAt);
            }
        }
        return sb.toString();
    }
}
