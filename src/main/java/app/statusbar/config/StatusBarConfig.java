package app.statusbar.config;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/** Sets a screen's status and navigation bars: transparency, colours (resources), light icons. */
public final class StatusBarConfig {
    private final Activity activity;
    private boolean transparent, lightMode;
    private int statusBarColorRes, navigationBarColorRes;

    private StatusBarConfig(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarConfig of(Activity activity) {
        return new StatusBarConfig(activity);
    }

    public StatusBarConfig setTransparent(boolean value) { transparent = value; return this; }
    public StatusBarConfig setStatusBarColor(int colorRes) { statusBarColorRes = colorRes; return this; }
    public StatusBarConfig setLightMode(boolean value) { lightMode = value; return this; }
    public StatusBarConfig setNavigationBarColor(int colorRes) { navigationBarColorRes = colorRes; return this; }

    public void apply() {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(transparent ? Color.TRANSPARENT : color(statusBarColorRes));
        if (navigationBarColorRes != 0) window.setNavigationBarColor(color(navigationBarColorRes));
        if (Build.VERSION.SDK_INT >= 23) {
            int flags = window.getDecorView().getSystemUiVisibility();
            flags = lightMode ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(flags);
        }
    }

    private int color(int res) {
        return res == 0 ? Color.TRANSPARENT : ContextCompat.getColor(activity, res);
    }
}
