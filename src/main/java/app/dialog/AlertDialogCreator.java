/*
 * Builds an update prompt as a platform AlertDialog with a Holo light dialog theme. The title and
 * message come from the app info, and the positive button uses the listener from createListener
 * with the application context. Forced updates also get an exit button with no listener, so that
 * button only closes the dialog.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import download.core.UpdatePromptStrings;
import app.info.model.AppInfo;

@SuppressLint("LongLogTag")
public class AlertDialogCreator extends AbstractDialog {
    public AlertDialogCreator(boolean cancelable, boolean canceledOnTouchOutside) {
        super(cancelable, canceledOnTouchOutside);
    }

    @Override
    public Dialog createDialog(Activity activity, final AppInfo appInfo) {
        Context context = activity.getApplicationContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth)
                .setTitle(appInfo.title)
                .setMessage(appInfo.message)
                .setPositiveButton(UpdatePromptStrings.app_update_now, createListener(context));
        if (appInfo.isForced()) {
            builder.setNegativeButton(UpdatePromptStrings.app_dialog_exit, null);
        }

        AlertDialog dialog = builder.create();
        // The window tweaks run after create(). If getWindow() returns null they are skipped, and
        // the dialog keeps its theme's background and dim.
        Window window = dialog.getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setDimAmount(0.6f);
        }
        return dialog;
    }

}
