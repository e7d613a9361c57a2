package app.core.widget.dialog;

import android.view.View;

import app.common.image.dialog.BaseDialog;

/** The layout-backed dialog fragment under the name the permission item dialog uses. */
public abstract class Photo extends BaseDialog {

    public View getContentView() {
        return getRootView();
    }
}
