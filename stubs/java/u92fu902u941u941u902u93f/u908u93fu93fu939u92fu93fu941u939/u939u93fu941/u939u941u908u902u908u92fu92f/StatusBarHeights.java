// Stand-in for the obfuscated status-bar helper the code imports under this renamed package (a
// QMUI-style StatusBarHelper; no served library has this API). Only the members the code calls, doing
// the real work through the window and the framework's status_bar_height / navigation_bar_height.
package u92fu902u941u941u902u93f.u908u93fu93fu939u92fu93fu941u939.u939u93fu941.u939u941u908u902u908u92fu92f;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.WindowManager;

public final class StatusBarHeights {
    private StatusBarHeights() {
    }

    /** Height of the status bar in px, from the framework's dimension (0 when it has none). */
    public static int getStatusBarHeight(Context context) {
        return dimen(context, "status_bar_height");
    }

    /** Height of the navigation bar in px (0 when it has none). */
    public static int getNavigationBarHeight(Context context) {
        return dimen(context, "navigation_bar_height");
    }

    private static int dimen(Context context, String name) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    private static View content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    /** Pads the content view below the status bar and above the navigation bar. */
    public static void applyInsets(Activity activity) {
        applyTop(activity);
        applyBottom(activity);
    }

    /** Pads the content view's top by the status bar's height. */
    public static void applyTop(Activity activity) {
        View v = content(activity);
        if (v != null) {
            v.setPadding(v.getPaddingLeft(), getStatusBarHeight(activity), v.getPaddingRight(), v.getPaddingBottom());
        }
    }

    /** Pads the content view's bottom by the navigation bar's height. */
    public static void applyBottom(Activity activity) {
        View v = content(activity);
        if (v != null) {
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), getNavigationBarHeight(activity));
        }
    }

    /** The photo editor's calls: setup makes the status bar translucent, refresh pads the content clear of both bars. */
    public static void setup(Activity activity) {
        com.qmuiteam.qmui.util.QMUIStatusBarHelper.translucent(activity);
    }

    public static void refresh(Activity activity) {
        applyInsets(activity);
    }

    /** The names the photo picker uses for applyTop and applyBottom. */
    public static void applyTopInset(Activity activity) {
        applyTop(activity);
    }

    public static void applyBottomInset(Activity activity) {
        applyBottom(activity);
    }

    public static void showStatusBar(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void hideStatusBar(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
