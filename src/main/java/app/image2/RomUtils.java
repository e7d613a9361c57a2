/*
 * Decides from Build.BRAND whether the install guide is bypassed, combining fixed brand sets with
 * the shown count kept by FrequencyGate.
 */
package app.image2;

import android.content.Context;
import android.os.Build;

import java.util.HashSet;

import app.frequency.FrequencyGate;
import app.info.model.AppInfo;

public class RomUtils {
    /**
     * Entries are lowercase because the brand is lowercased before lookup.
     */
    public static final HashSet<String> limitedBrands = new HashSet<>();
    public static final HashSet<String> alwaysBrands = new HashSet<>();

    static {
        limitedBrands.add("xiaomi");
        limitedBrands.add("redmi");
        limitedBrands.add("vivo");
        alwaysBrands.add("realme");
        alwaysBrands.add("oneplus");
    }

    public static void recordInstall(Context context, AppInfo appInfo) {
        FrequencyGate.recordShown(context, appInfo);
    }

    public static boolean isRomRestricted(Context context, AppInfo appInfo) {
        if (RomUtils.alwaysBrands.contains((Object)Build.BRAND.toLowerCase())) {
            return true;
        }
        // Limited brands count as restricted only while the shown count is below 2: counts 0 and 1
        // give true, 2 or more fall through to false.
        if (RomUtils.limitedBrands.contains((Object)Build.BRAND.toLowerCase()) && FrequencyGate.getShownCount(context, appInfo) < 2) {
            return true;
        }
        return false;
    }
}
