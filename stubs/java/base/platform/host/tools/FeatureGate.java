package base.platform.host.tools;

import android.content.Context;

/** Stand-in for the host platform's feature switches (in-house, not served): no switch is served, every feature is on. */
public final class FeatureGate {
    private FeatureGate() {
    }

    public static boolean isEnabled(Context context, int featureId) {
        return true;
    }
}
