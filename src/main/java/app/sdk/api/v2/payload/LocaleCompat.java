package app.sdk.api.v2.payload;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

import app.ui.gallery.Decryptor;

public class LocaleCompat {
    static {
        Decryptor.decode("");
    }

    public static Locale getDisplayLocale() {
        return Build.VERSION.SDK_INT > 24 ? Locale.getDefault(Locale.Category.DISPLAY) : Locale.getDefault();
    }

    /** applyLocale under the name the account SDK calls it by. */
    public static boolean updateLocale(Resources resources, Locale locale) {
        return applyLocale(resources, locale);
    }

    public static boolean applyLocale(Resources resources, Locale locale) {
        if (locale == null) {
            return false;
        }
        try {
            if (!TextUtils.isEmpty(locale.getLanguage()) && Locale.getDefault() != locale) {
                Configuration configuration = new Configuration(resources.getConfiguration());
                configuration.locale = locale;
                if (Build.VERSION.SDK_INT > 17) {
                    configuration.setLayoutDirection(locale);
                }
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }
}
