/*
 * Sends analytics events through AppContextHolder.dispatchEvent on one fixed channel, optionally
 * gated by a FeatureGate switch.
 */
package app.image2;

import android.os.Bundle;

import app.cache.store.AppContextHolder;
import base.platform.host.tools.FeatureGate;

public class EventReporter {
    public static void reportConfigured(int eventNameIndex, Bundle eventParams, boolean checkFeature) {
        if (checkFeature) {
            // The feature id comes from a string config defaulting to "10"; a non-numeric value
            // makes parseInt throw NumberFormatException.
            int featureId = Integer.parseInt(AppContextHolder.getString("yGMhWU0", String.valueOf(10)));
            if (!FeatureGate.isEnabled(AppContextHolder.getContext(), featureId)) {
                return;
            }
        }
        AppContextHolder.dispatchEvent("neptune", eventNameIndex, eventParams);
    }

    /**
     * Same dispatch, but the caller passes the feature id directly.
     */
    public static void reportEnabled(int eventNameIndex, Bundle eventParams, int featureId) {
        if (!FeatureGate.isEnabled(AppContextHolder.getContext(), featureId)) {
            return;
        }
        AppContextHolder.dispatchEvent("neptune", eventNameIndex, eventParams);
    }

    public static void report(int eventNameIndex, Bundle eventParams, boolean checkFeature) {
        reportConfigured(eventNameIndex, eventParams, checkFeature);
    }
}
