// Stand-in for a colour-picker dialog library the graffiti page imports under this renamed package
// (not served): the dialog's builder. It is skydoves' ColorPickerDialog.Builder (served), with the
// members the page calls that it lacks: a tag, closing on an outside touch, and the picker's padding.
package lib.colorpicker.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.skydoves.colorpickerview.ColorPickerDialog;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

public class AlertDialogEnvelope extends ColorPickerDialog.Builder {
    private String tag;
    private boolean dismissOnTouchOutside;
    private int padding;

    public AlertDialogEnvelope(Context context) {
        super(context);
    }

    public AlertDialogEnvelope setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public String getTag() {
        return tag;
    }

    /** The chosen colour goes to the listener when the positive button is tapped. */
    public AlertDialogEnvelope setPositiveButton(CharSequence text, ColorEnvelopeListener listener) {
        super.setPositiveButton(text, listener);
        return this;
    }

    public AlertDialogEnvelope setDismissOnTouchOutside(boolean dismiss) {
        dismissOnTouchOutside = dismiss;
        return this;
    }

    /** setDismissOnTouchOutside's other name (the camera screen's grid colour). */
    public AlertDialogEnvelope setCanceledOnTouchOutside(boolean dismiss) {
        return setDismissOnTouchOutside(dismiss);
    }

    /** Padding around the picker, in dp. */
    public AlertDialogEnvelope setPadding(int dp) {
        padding = Math.round(dp * getContext().getResources().getDisplayMetrics().density);
        return this;
    }

    @Override
    public AlertDialog show() {
        getColorPickerView().setPadding(padding, padding, padding, padding);
        AlertDialog dialog = create();
        dialog.setCanceledOnTouchOutside(dismissOnTouchOutside);
        dialog.show();
        return dialog;
    }
}
