/*
 * Shows short toasts while swallowing any exception from creating or showing them, and toggles a
 * window's fullscreen flag by rewriting its layout attributes.
 */
package app.ui.dialog.webview;

import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

public class ToastUtils {

    public static void showToast(Context context, CharSequence msg) {
        try {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    /** showToast under the name the file chooser uses. */
    public static void show(Context context, CharSequence msg) {
        showToast(context, msg);
    }

    /**
     * Only the fullscreen bit changes and other flags are kept. The change applies only once the
     * attributes are written back with setAttributes.
     */
    public static void setFullScreen(Window window, boolean fullScreen) {
        WindowManager.LayoutParams lp = window.getAttributes();
        if (fullScreen) {
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            lp.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        window.setAttributes(lp);
    }
}
