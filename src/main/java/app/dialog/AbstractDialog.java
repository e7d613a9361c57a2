/*
 * Builds and shows an update dialog through markPaused, wiring its cancel, show and click events
 * to callbacks stored on the instance; subclasses supply the concrete Dialog via createDialog.
 * Clicking resumes the shared download task queue and cancelling releases it, each before the
 * matching callback runs. A static weak reference remembers the last tracked dialog, so a later
 * instance built with dismissPrevious can close it before showing its own. Handlers read the
 * callbacks when the event fires, so they must be set before the dialog is used.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.lang.ref.WeakReference;

import app.download.core.Callback2;
import app.download.core.DownloadRecordStore;
import app.download.core.DownloadTaskQueue;
import app.info.model.AppInfo;
import app.notification2.AppCacheStore;

@SuppressLint(value={"LongLogTag"})
public abstract class AbstractDialog
implements DownloadRecordStore {
    // Shared by all instances and starts empty; being weak, it does not keep a tracked dialog
    // alive.
    public static WeakReference<Dialog> currentDialog = new WeakReference<>(null);
    // When true, markPaused dismisses the tracked dialog if it is still showing.
    public final boolean dismissPrevious;
    public long createdAt = System.currentTimeMillis();
    // When true, markPaused stores its dialog in currentDialog for later instances to dismiss.
    public final boolean trackDialog;
    public Callback2<Context> clickCallback;
    public Callback2<Context> showCallback;
    public Callback2<Context> cancelCallback;

    public AbstractDialog(boolean bl, boolean bl2) {
        this.dismissPrevious = bl;
        this.trackDialog = bl2;
    }

    public final Callback2<Context> getCancelCallback() {
        return this.cancelCallback;
    }

    public final Callback2<Context> getShowCallback() {
        return this.showCallback;
    }

    // The click callback is looked up when the click happens, not when the listener is built, so
    // it can be set afterwards.
    public DialogInterface.OnClickListener createClickListener(final Context context) {
        return new DialogInterface.OnClickListener(){

            @Override
            public void onClick(DialogInterface dialogInterface, int n) {
                DownloadTaskQueue queue = AppCacheStore.getInstance().getTaskHolder().getTaskQueue();
                if (queue != null) {
                    queue.resume();
                }
                AbstractDialog.this.getClickCallback().call(context);
            }
        };
    }

    public DialogInterface.OnClickListener createListener(Context context) {
        return createClickListener(context);
    }

    @Override
    public final void setShowCallback(Callback2<Context> callback2) {
        this.showCallback = callback2;
    }

    @Override
    public final void setCancelCallback(Callback2<Context> callback2) {
        this.cancelCallback = callback2;
    }

    @Override
    public final Dialog markPaused(final Activity activity, final AppInfo appInfo) {
        // Every callback receives the application context rather than the activity.
        final Context context = activity.getApplicationContext();
        Dialog dialog = this.createDialog(activity, appInfo);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener(){

            @Override
            public void onCancel(DialogInterface dialogInterface) {
                DownloadTaskQueue queue = AppCacheStore.getInstance().getTaskHolder().getTaskQueue();
                if (queue != null) {
                    queue.release();
                }
                AbstractDialog.this.getCancelCallback().call(context);
            }
        });
        dialog.setOnShowListener(new DialogInterface.OnShowListener(){

            @Override
            public void onShow(DialogInterface dialogInterface) {
                AbstractDialog.this.getShowCallback().call(context);
            }
        });
        // Touching outside never cancels; back-press cancel is allowed only when the update is not
        // forced.
        dialog.setCanceledOnTouchOutside(false);
        if (appInfo.isForced()) {
            dialog.setCancelable(false);
        } else {
            dialog.setCancelable(true);
        }
        Dialog previous;
        // Any exception while dismissing the old dialog is swallowed so the new one still shows.
        if (this.dismissPrevious && (previous = currentDialog.get()) != null && previous.isShowing()) {
            try {
                previous.dismiss();
            }
            catch (Exception exception) {}
        }
        // Tracking happens before show, so even if show throws this dialog becomes the one a later
        // instance dismisses.
        if (this.trackDialog) {
            currentDialog = new WeakReference<>(dialog);
        }
        try {
            // Exceptions from show are swallowed; the dialog is returned either way.
            dialog.show();
        }
        catch (Exception exception) {}
        // Runs after show because AlertDialog buttons exist only once shown; index -2 is
        // BUTTON_NEGATIVE, whose own View listener replaces the default dismiss so the task moves
        // to the background instead.
        if (appInfo.isMinimizable() && appInfo.isForced() && dialog instanceof AlertDialog) {
            ((AlertDialog)dialog).getButton(-2).setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    activity.moveTaskToBack(true);
                }
            });
        }
        return dialog;
    }

    public final Callback2<Context> getClickCallback() {
        return this.clickCallback;
    }

    // Sets the callback the click listener runs.
    @Override
    public final void markFailed(Callback2<Context> callback2) {
        this.clickCallback = callback2;
    }

    @Override
    public final long getCreatedAt() {
        return this.createdAt;
    }

    @Override
    public final void setDismissCallback(Callback2<Context> callback2) {
    }

    // Builds the dialog that markPaused then configures and shows.
    public abstract Dialog createDialog(Activity var1, AppInfo var2);

}
