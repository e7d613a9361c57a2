package app.wallpaper.config;

import app.core.init.sdk.task.GlobalSwitchConfigTask;

/** Whether capture reporting is switched on in the global switches (off by default). */
public final class AdConfigFetchKt {
    public static boolean isEnabled() {
        return GlobalSwitchConfigTask.isOn("capture");
    }
}
