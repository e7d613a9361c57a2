package app.config2;

import client.config2.remote.options.Album;

/**
 * The screens' remote options under the name their callers use: the first commit's
 * client.config2.remote.options.Album (remote-config values, cached by the config SDK, with the
 * string resources and defaults as fallback).
 */
public final class RemoteConfig {
    private RemoteConfig() {
    }

    public static String getString(int resId) {
        return Album.getLabel(resId);
    }

    public static String resolveString(int resId) {
        return Album.getAltLabel(resId);
    }

    /** How long an AI paint is expected to take before its result is first asked for, in ms. */
    public static long getPollIntervalMs() {
        return 3000L;
    }

    /** Whether creating needs a signed-in VIP (a remote switch, off by default). */
    public static boolean isEnabled() {
        return Album.isEnabled();
    }
}
