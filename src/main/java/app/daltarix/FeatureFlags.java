package app.daltarix;

import org.corelab.daltarix.Daltarix;

public class FeatureFlags {
    /**
     * Asks the shared Daltarix instance on every call, without caching.
     */
    public static boolean isEnabled() {
        return Daltarix.instance.isEnabled();
    }

    /**
     * The older home's layout (lorvivan.MainActivity): the new one (discover, create and mine tabs,
     * the voice input) unless the restricted mode is on, which drops voice creation; then the old
     * one (discover and settings).
     */
    public static boolean isNewHome() {
        return !isEnabled();
    }
}
