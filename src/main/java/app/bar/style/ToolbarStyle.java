package app.bar.style;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.ui.toolbar.BaseToolbarActivity;

/**
 * The toolbar's look on a toolbar screen: back icon shown or not, title colour, shadow, background.
 * Settings are collected and take effect at {@link #apply()}; colours are resource ids.
 */
public final class ToolbarStyle {

    private final Activity activity;
    private boolean showBackIcon = true;
    private boolean showShadow = true;
    private int titleColorRes;
    private int backgroundColorRes;

    private ToolbarStyle(Activity activity) {
        this.activity = activity;
    }

    public static ToolbarStyle of(Activity activity) {
        return new ToolbarStyle(activity);
    }

    public void setShowBackIcon(boolean show) {
        showBackIcon = show;
    }

    public void setTitleColor(int colorRes) {
        titleColorRes = colorRes;
    }

    public void setShowShadow(boolean show) {
        showShadow = show;
    }

    public void setBackgroundColor(int colorRes) {
        backgroundColorRes = colorRes;
    }

    public void apply() {
        Toolbar toolbar = null;
        TextView title = null;
        if (activity instanceof BaseToolbarActivity) {
            toolbar = ((BaseToolbarActivity) activity).getToolbar();
            title = ((BaseToolbarActivity) activity).titleView;
        }
        if (toolbar != null) {
            if (!showBackIcon) {
                toolbar.setNavigationIcon(null);
            }
            if (backgroundColorRes != 0) {
                toolbar.setBackgroundColor(ContextCompat.getColor(activity, backgroundColorRes));
            }
            View bar = toolbar;
            bar.setElevation(showShadow ? bar.getElevation() : 0f);
        }
        if (title != null && titleColorRes != 0) {
            title.setTextColor(ContextCompat.getColor(activity, titleColorRes));
        }
    }
}
