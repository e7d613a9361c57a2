package app.core.widget.dialog;

import android.content.Context;

import kotlin.Unit;

/**
 * A title, a message and two buttons: cancel and confirm, each told to the callback. Shown as the first
 * commit's two-button tip dialog, {@link sdk.core.dialog.TipDialog}.
 */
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
        sdk.core.dialog.TipDialog dialog = new sdk.core.dialog.TipDialog(context);
        dialog.setTitleText(title);
        dialog.setContentText(message);
        dialog.setLeftClickListener(() -> {
            dialog.dismiss();
            callback.onCancel();
            return Unit.INSTANCE;
        });
        dialog.setRightClickListener(() -> {
            dialog.dismiss();
            callback.onConfirm();
            return Unit.INSTANCE;
        });
        dialog.show();
    }
}
