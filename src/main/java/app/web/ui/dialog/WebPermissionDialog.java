package app.web.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import app.web.ui.IdResources;
import app.res.StyleResources;
import app.res.LayoutResources;

/**
 * 网页权限提示对话框
 *
 */
public class WebPermissionDialog extends Dialog {
    public TextView cancelButtonView;
    public TextView confirmButtonView;
    public TextView descriptionView;
    public TextView titleView;
    public LinearLayout layout;
    public Activity activity;
    public PermissionCallback callback;

    public WebPermissionDialog(Activity context) {
        super(context, StyleResources.tersearch_dialog);
        this.activity = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutResources.tersearch_dialog_web_permission);
        layout = findViewById(IdResources.search_web_permission_layout);
        titleView = findViewById(IdResources.search_web_permission_title);
        descriptionView = findViewById(IdResources.search_web_permission_desc);
        cancelButtonView = findViewById(IdResources.search_web_permission_cancel);
        confirmButtonView = findViewById(IdResources.search_web_permission_confirm);
        cancelButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onCancel();
                }
                dismiss();
            }
        });
        confirmButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onConfirm();
                }
                dismiss();
            }
        });
    }

    @Override
    public void setTitle(@StringRes int newTitleId) {
        titleView.setText(newTitleId);
    }

    public void setDescription(String desc) {
        descriptionView.setText(desc);
    }

    public void setCancelText(@StringRes int cancelTextId) {
        cancelButtonView.setText(cancelTextId);
    }

    public void setConfirmText(@StringRes int confirmTextId) {
        confirmButtonView.setText(confirmTextId);
    }

    /** setConfirmText under the name the web dialogs use. */
    public void setAcceptText(@StringRes int acceptTextId) {
        setConfirmText(acceptTextId);
    }

    /** Fits the shown dialog to the screen's width. */
    public void setupViews() {
        adjustLayoutWidth();
    }

    public void setCallback(PermissionCallback callback) {
        this.callback = callback;
    }

    public void adjustLayoutWidth() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layout
                .getLayoutParams();
        layoutParams.width = this.getContext().getResources().getDisplayMetrics().widthPixels - dpToPx(activity, 50f);
        layout.setGravity(Gravity.CENTER);
        layout.setLayoutParams(layoutParams);
    }

    public final int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public interface PermissionCallback {
        void onDeny();

        void onAllow();

        /** The buttons' names for onDeny and onAllow. */
        default void onCancel() {
            onDeny();
        }

        default void onConfirm() {
            onAllow();
        }
    }
}
