package app.bar.cache;

import android.app.Activity;

import com.gyf.immersionbar.ImmersionBar;

/** The system-bar builder (ImmersionBar) under the names the permission screen calls. */
public final class AppInitializer {
    private final ImmersionBar bar;

    private AppInitializer(Activity activity) {
        bar = ImmersionBar.with(activity);
    }

    public static AppInitializer with(Activity activity) {
        return new AppInitializer(activity);
    }

    public AppInitializer addFlags(StatusBarFlags flags) {
        bar.hideBar(flags.barHide);
        return this;
    }

    /** @param colorRes a colour resource id */
    public AppInitializer statusBarColor(int colorRes) {
        bar.statusBarColor(colorRes);
        return this;
    }

    public AppInitializer statusBarDarkFont(boolean dark) {
        bar.statusBarDarkFont(dark);
        return this;
    }

    public void init() {
        bar.init();
    }
}
