package app.config2;

import app.cache.store.AppContextHolder;

/** Texts of the app's string resources, read through the application context. */
public final class RemoteConfig {
    private RemoteConfig() {
    }

    public static String getString(int resId) {
        return AppContextHolder.getContext().getString(resId);
    }

    public static String resolveString(int resId) {
        return getString(resId);
    }

    /** How long an AI paint is expected to take before its result is first asked for, in ms. */
    public static long getPollIntervalMs() {
        return 3000L;
    }

    /** Whether creating needs a signed-in VIP (a remote switch, off). */
    public static boolean isEnabled() {
        return false;
    }
}
