// Stand-in for the UI toolkit's status-bar helper (toolkit.common, not served): the screen lays
// out under a transparent status bar and reads the bar's height from the framework.
package toolkit.common.core.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

public final class StatusBarUtil {
    public static void init(Activity activity) {
    }

    public static void setImmersive(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    public static int getHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }
}
