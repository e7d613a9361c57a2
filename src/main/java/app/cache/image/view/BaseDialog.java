/*
 * A Dialog base that drops the title bar, can be cancelled by back key or outside touch, and
 * restyles its window whenever content is set. The window gets a transparent background, a
 * full-screen or wrap-content size chosen by style, and a translucent status bar on API 19 and up.
 * Dismissal is skipped while the host Activity is going away.
 */
package app.cache.image.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class BaseDialog extends Dialog {

    /**
     * Kept so that isContextAlive can tell whether an Activity host is still usable when
     * dismissing.
     */
    public final Context hostContext;

    /**
     * Read only in updateWindowStyle, which runs on content change, so set it before
     * setContentView or call updateWindowStyle again after changing it.
     */
    public Style style = Style.FULL_STYLE;

    @SuppressWarnings("unused")
    public enum Style {
        FULL_STYLE,         //全屏
        HALF_FULL_STYLE,    //半屏
    }

    public BaseDialog(Context context) {
        super(context);
        hostContext = context;

        context.getResources();

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @Override
    public void dismiss() {
        // Nothing happens when the dialog is not showing or the host Activity is finishing or
        // destroyed, and any exception from the dismissal is swallowed, so dismiss never throws.
        if (isShowing() && isContextAlive()) {
            try {
                super.dismiss();
            } catch (Exception ignore) {

            }
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        //update window style
        updateWindowStyle();
    }

    public void updateWindowStyle() {
        final Window window = this.getWindow();
        if (window == null) {
            return;
        }

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams attributes = window.getAttributes();
        // FULL_STYLE fills the screen and HALF_FULL_STYLE sizes the window to its content.
        switch (style) {
            case FULL_STYLE:
                attributes.width = FrameLayout.LayoutParams.MATCH_PARENT;
                attributes.height = FrameLayout.LayoutParams.MATCH_PARENT;
                break;
            case HALF_FULL_STYLE:
                attributes.width = FrameLayout.LayoutParams.WRAP_CONTENT;
                attributes.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                break;
            default:
                break;
        }
        // Changes to the attributes take effect only once they are written back here.
        window.setAttributes(attributes);

        //全面屏模式 需要处理 黑色默认底 和 statusBar重叠问题
        if (Build.VERSION.SDK_INT >= 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public final boolean isContextAlive() {
        Context hostContext = this.hostContext;
        // Only an Activity host can be dead; any other context, such as an application context,
        // counts as alive.
        if (hostContext instanceof Activity) {
            Activity activity = (Activity) hostContext;
            boolean destroyed = activity.isDestroyed();
            return !destroyed && !activity.isFinishing();
        } else {
            return true;
        }
    }

}
