package app.ui.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/** Screen helpers of the member centre: the status-bar gap's height and a plain loading dialog. */
public final class ViewHelper {
    private final Dialog dialog;

    private ViewHelper(Context context) {
        dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
    }

    /** Gives the gap view above the screen's title the status bar's height. */
    public static void adjustStatusBar(Activity activity, View gap) {
        if (gap == null) {
            return;
        }
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        ViewGroup.LayoutParams params = gap.getLayoutParams();
        params.height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        gap.setLayoutParams(params);
    }

    public static ViewHelper create(Context context) {
        return new ViewHelper(context);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void show() {
        dialog.show();
    }
}
