package app.analytics.core.info;

import android.content.Context;
import android.text.TextUtils;

import app.cache.store.AppContextHolder;
import app.common.base.util.AssetLoader;
import app.config4.PercentageGate;
import shared.text.codec.StringDecoder;

/**
 * Feature gate checks for the application. Provides methods to verify if specific features are enabled.
 */
public class BannerConfig {
    /**
     * Checks if a specific feature is enabled based on its configuration.
     */
    public static boolean isGateEnabled(Context context) {
        // Every gate here passes 1 as the argument; its meaning is left to PercentageGate and
        // AssetLoader.
        return PercentageGate.isEnabled(context, 1);
    }

    public static boolean isOtherEnabled(Context context) {
        return PercentageGate.isEnabled(context, 1);
    }

    /**
     * The asset gates use AssetLoader instead of PercentageGate, with the same argument.
     */
    public static boolean isAssetEnabled(Context context) {
        return AssetLoader.isEnabled(context, 1);
    }

    public static boolean isAssetRdEnabled(Context context) {
        return AssetLoader.isEnabled(context, 1);
    }

    public static boolean isViaApEnabled(Context context) {
        return AssetLoader.isEnabled(context, 1);
    }

    /**
     * Checks if the device is part of the sample group for a feature based on percentage thresholds.
     */
    public static boolean isInRangeViaAppInfo() {
        // Read as text: missing, empty or non-numeric values all fall back to 100.
        String percentage = AppContextHolder.getString(
                StringDecoder.decode("NQtDITkWLw=="),""
        );
        int percentageValue = 100;
        if (!TextUtils.isEmpty(percentage)) {
            try {
                // Any parse failure, for example "abc" or "50%", leaves the value at 100.
                percentageValue = Integer.parseInt(percentage);
            } catch (Exception e) {
                percentageValue = 100;
            }
        }
        return PercentageGate.isEnabled(AppContextHolder.getContext(),percentageValue);
    }

    /**
     * Checks if the current device is enabled for a specific feature; always true in debug mode.
     */
    public static boolean isEnabledViaAppInfo() {
        // Debug mode always passes, before the gate is consulted.
        if (AppContextHolder.isDebugMode()) {
            return true;
        }
        return PercentageGate.isEnabled(AppContextHolder.getContext(), 1);
    }
}
