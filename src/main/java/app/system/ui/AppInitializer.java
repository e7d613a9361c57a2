package app.system.ui;

import android.app.Activity;

import com.gyf.immersionbar.ImmersionBar;

/**
 * The system-bar builder the toolbar screens use (placeholder name): collects the settings and
 * applies them at {@link #apply()}, through ImmersionBar.
 */
public final class AppInitializer {

    private final ImmersionBar bar;

    private AppInitializer(Activity activity) {
        bar = ImmersionBar.with(activity);
    }

    public static AppInitializer with(Activity activity) {
        return new AppInitializer(activity);
    }

    public AppInitializer setStatusBarDarkFont(boolean dark) {
        bar.statusBarDarkFont(dark);
        return this;
    }

    /** @param colorRes a colour resource id */
    public AppInitializer setStatusBarColor(int colorRes) {
        bar.statusBarColor(colorRes);
        return this;
    }

    public AppInitializer setFitsSystemWindows(boolean fits) {
        bar.fitsSystemWindows(fits);
        return this;
    }

    /** @param colorRes a colour resource id */
    public AppInitializer setNavigationBarColor(int colorRes) {
        bar.navigationBarColor(colorRes);
        return this;
    }

    public void apply() {
        bar.init();
    }
}
