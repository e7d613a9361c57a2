package app.core.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

/** A title, a message and two buttons: cancel and confirm, each told to the callback. */
public class TipDialog {
    public interface Callback {
        void onCancel();

        void onConfirm();
    }

    private final Context context;
    private final String title;
    private final String message;
    private final Callback callback;

    public TipDialog(Context context, String title, String message, Callback callback) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.callback = callback;
    }

    public void showDialog() {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton(android.R.string.cancel, (d, w) -> callback.onCancel())
                .setPositiveButton(android.R.string.ok, (d, w) -> callback.onConfirm())
                .show();
    }
}
