/*
 * A dialog built from a fixed layout for update prompts, with an optional image, title, message,
 * two buttons and a download progress area. The constructor styles the window, looks up each view
 * and hides the image, title, buttons and progress area, so each part appears only when its setter
 * is called. Setters return this for chaining. In one case the positive button switches the dialog
 * to the progress view instead of closing it. After that, setProgress updates the bar and closes
 * the dialog at 100.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import download.core.UpdatePromptColors;
import download.core.UpdatePromptDrawables;
import app.download.core.ResourceIds;
import app.notification2.AppCacheStore;
import download.core.UpdatePromptLayouts;
import app.notify.PromptActivity;

public class UpdateDialog extends Dialog {
    public final ImageView imageView;

    public final TextView titleView;

    public final TextView contentView;

    public final Button negativeButton;
    public final Button positiveButton;

    public final LinearLayout buttonContainer;
    public final ProgressBar progressBar;
    public final TextView progressText;
    public final RelativeLayout progressLayout;

    /**
     * Resolved once in the constructor and applied to button text only when a setter asks for
     * accent.
     */
    public int accentColor;

    public UpdateDialog(@NonNull Context context) {
        super(context);
        // 设置背景和蒙层
        Window window = getWindow();
        if (window != null) {
            // requestFeature has to run before setContentView below, because the platform rejects
            // feature requests once content has been added.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawableResource(UpdatePromptDrawables.nox_dialog_bg);
            window.setDimAmount(0.6f);
        }

        accentColor = ContextCompat.getColor(context, UpdatePromptColors.app_update_accent_color);
        setCanceledOnTouchOutside(false);
        setContentView(UpdatePromptLayouts.nox_dialog);
        imageView = findViewById(ResourceIds.dialog_img);
        // Stays hidden until setImage is called or a caller makes it visible through getImageView.
        imageView.setVisibility(View.GONE);
        titleView = findViewById(ResourceIds.dialog_title);
        titleView.setVisibility(View.GONE);
        contentView = findViewById(ResourceIds.dialog_content);

        buttonContainer = findViewById(ResourceIds.common_dialog_button_container);

        negativeButton = findViewById(ResourceIds.dialog_neg_button);
        negativeButton.setVisibility(View.GONE);

        positiveButton = findViewById(ResourceIds.dialog_pos_button);
        positiveButton.setVisibility(View.GONE);

        progressBar = findViewById(ResourceIds.nox_dialog_progressBar);
        progressText = findViewById(ResourceIds.nox_dialog_progressText);
        progressLayout = findViewById(ResourceIds.nox_dialog_rl);
        progressLayout.setVisibility(View.GONE);
        getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);

    }

    public UpdateDialog setContent(@NonNull CharSequence content) {
        contentView.setText(content);
        return this;
    }

    public final UpdateDialog bindNegativeButton(@NonNull CharSequence content, boolean accent,
                                                 final DialogInterface.OnClickListener listener,
                                                 final boolean dismiss) {
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setText(content);
        if (accent) {
            negativeButton.setTextColor(accentColor);
        }
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener, if there is one, runs before the optional dismiss.
                if (listener != null) {
                    listener.onClick(UpdateDialog.this, DialogInterface.BUTTON_NEGATIVE);
                }
                if (dismiss) {
                    dismiss();
                }
            }
        });
        return this;
    }

    public UpdateDialog setPositiveButton(@NonNull CharSequence content, boolean accent,
                                          final DialogInterface.OnClickListener listener) {
        positiveButton.setVisibility(View.VISIBLE);
        positiveButton.setText(content);
        if (accent) {
            positiveButton.setTextColor(accentColor);
        }
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
	                // In debug mode with source "apk", the buttons are swapped for the progress
	                // area and the dialog stays open to show download progress. Otherwise it
	                // closes after the listener runs.
	                if (AppCacheStore.getInstance().getProvider().isDebug() && "apk".equals(PromptActivity.getSource())) {
                        buttonContainer.setVisibility(View.GONE);
                        progressLayout.setVisibility(View.VISIBLE);
                    }
                    listener.onClick(UpdateDialog.this, DialogInterface.BUTTON_POSITIVE);


                }
                // The negation of the test above, so a click closes the dialog even with a null
                // listener unless the debug "apk" case holds.
                if (!AppCacheStore.getInstance().getProvider().isDebug() || !"apk".equals(PromptActivity.getSource())) {
                    dismiss();
                }
            }
        });
        return this;
    }

    public UpdateDialog setNegativeButton(@NonNull CharSequence content,
                                          final DialogInterface.OnClickListener listener,
                                          final boolean dismiss) {
        // Through this setter the negative button never gets the accent color.
        bindNegativeButton(content, false, listener, dismiss);
        return this;
    }

    public UpdateDialog setImage(Drawable drawable) {
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageDrawable(drawable);
        return this;
    }

    public UpdateDialog setTitleText(@NonNull CharSequence title) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
        return this;
    }

    public void setProgress(int num) {
        // Reaching 100 dismisses the dialog, but the bar and text are still set afterwards. For
        // example, num 42 leaves it open showing "42%", while num 100 closes it with "100%" set.
        if (num == 100) {
            dismiss();
        }

        progressBar.setProgress(num);
        progressText.setText(num + "%");
    }

    /**
     * Resolves the string resource with the dialog's context and delegates to setNegativeButton.
     */
    public UpdateDialog setNegativeButtonRes(@StringRes int content,
                                             final DialogInterface.OnClickListener listener,
                                             final boolean dismiss) {
        setNegativeButton(getContext().getString(content), listener, dismiss);
        return this;
    }

    public ImageView getImageView() {
        return imageView;
    }

}
