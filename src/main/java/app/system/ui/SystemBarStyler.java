package app.system.ui;

import android.app.Activity;

import com.gyf.immersionbar.ImmersionBar;

/**
 * The system-bar builder the toolbar screens use (placeholder name): collects the settings and
 * applies them at {@link #apply()}, through ImmersionBar.
 */
public final class SystemBarStyler {

    private final ImmersionBar bar;

    private SystemBarStyler(Activity activity) {
        bar = ImmersionBar.with(activity);
    }

    public static SystemBarStyler with(Activity activity) {
        return new SystemBarStyler(activity);
    }

    public SystemBarStyler setStatusBarDarkFont(boolean dark) {
        bar.statusBarDarkFont(dark);
        return this;
    }

    /** @param colorRes a colour resource id */
    public SystemBarStyler setStatusBarColor(int colorRes) {
        bar.statusBarColor(colorRes);
        return this;
    }

    public SystemBarStyler setFitsSystemWindows(boolean fits) {
        bar.fitsSystemWindows(fits);
        return this;
    }

    /** @param colorRes a colour resource id */
    public SystemBarStyler setNavigationBarColor(int colorRes) {
        bar.navigationBarColor(colorRes);
        return this;
    }

    public void apply() {
        bar.init();
    }
}
