/*
 * Builds the custom UpdateDialog for update prompts and keeps the most recently built one in a
 * static field, so that a main-thread Handler can drive it from elsewhere. Message 666 pushes a
 * progress value read from the "num" int extra, and message 250 dismisses the dialog. createDialog
 * fills in the title, the message and the update button, and adds an exit button for forced
 * updates. It then shows the provider's icon and loads the app image asynchronously, reporting
 * whether the load succeeded.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import download.core.UpdatePromptStrings;
import app.download.core.ImageLoader;
import app.notification2.AppCacheStore;
import app.image2.StatsBundles;
import app.image2.EventReporter;
import app.info.model.AppInfo;

@SuppressLint("LongLogTag")
public class CustomDialogCreator extends AbstractDialog {
    /**
     * Shared by all instances. It is set in createDialog and cleared on dismiss, so messages that
     * arrive while no dialog is registered are ignored.
     */
    public static UpdateDialog currentDialog;
    /**
     * Bound to the main looper, so progress and dismiss calls touch the views on the UI thread
     * whichever thread sends the message.
     */
    public static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // 666: update the download progress
            if (msg.what == 666) {
                if (getCurrentDialog() != null) {
                    getCurrentDialog().setProgress(msg.getData().getInt("num"));
                }
            }
            // 250: close the dialog
            if (msg.what == 250) {
                if (getCurrentDialog() != null) {
                    getCurrentDialog().dismiss();
                }
            }


        }
    };


    public CustomDialogCreator(boolean cancelable, boolean canceledOnTouchOutside) {
        super(cancelable, canceledOnTouchOutside);
    }

    public static UpdateDialog getCurrentDialog() {
        return currentDialog;
    }

    @Override
    public Dialog createDialog(final Activity activity, final AppInfo appInfo) {
        final Context context = activity.getApplicationContext();

        final UpdateDialog dialog = new UpdateDialog(activity);
        dialog.setTitleText(appInfo.title);
        dialog.setContent(appInfo.message);
        dialog.setPositiveButton(activity.getString(UpdatePromptStrings.app_update_now), true, createListener(context));
        // 强制下载
        if (appInfo.isForced()) {
            dialog.setNegativeButtonRes(UpdatePromptStrings.app_dialog_exit, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Sends the task to the background instead of closing the prompt. The false
                    // flag below leaves the dialog open, so the forced prompt is not dismissed by
                    // this button.
                    activity.moveTaskToBack(true);
                }
            }, false);
        }
        final ImageView imageView = dialog.getImageView();
        currentDialog = dialog;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Clears the field only when it still points at this dialog, so dismissing an
                // older dialog does not drop the reference to a newer one.
                if (currentDialog == dialog) {
                    currentDialog = null;
                }
            }
        });
        final Drawable drawable = AppCacheStore.getInstance().getProvider().getIcon(context);
        if (drawable != null) {
            // The icon makes the image view visible right away; a bitmap loaded later replaces it.
            dialog.setImage(drawable);
        }
        ImageLoader imageLoader = AppCacheStore.getInstance().getProvider().getImageLoader();
        if (imageLoader != null) {
            imageLoader.load(activity, appInfo.imageUrl, new ImageLoader.LoadCallback() {
                @Override
                public void onLoaded(final Bitmap bitmap) {
                    // The loader's callback thread is not fixed by this code, so the view update
                    // is posted to the UI thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            EventReporter.report(67305333,
                                    StatsBundles.buildImageLoadEvent(getCreatedAt(), appInfo.imageUrl, 1), true);
                            imageView.setImageBitmap(bitmap);
                            imageView.setVisibility(View.VISIBLE);
                        }
                    });
                }

                @Override
                public void onFailed(String message) {
                    // A failed load only reports a 0 result. The image view keeps the icon, or
                    // stays hidden if no icon was set.
                    EventReporter.report(67305333,
                            StatsBundles.buildImageLoadEvent(getCreatedAt(), appInfo.imageUrl, 0), true);
                }
            });
        }
        return dialog;
    }
}
