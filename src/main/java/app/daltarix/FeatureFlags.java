package app.daltarix;

import org.corelab.daltarix.Daltarix;

public class FeatureFlags {
    /**
     * Asks the shared Daltarix instance on every call, without caching.
     */
    public static boolean isEnabled() {
        return Daltarix.instance.isEnabled();
    }
}
