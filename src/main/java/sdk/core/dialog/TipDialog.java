/*
 * Non-cancelable two-button tip dialog whose title, content, button labels and click actions are
 * set through setters before it is shown. onCreate inflates the layout, copies each non-null text
 * into its view, and wires the buttons to handleLeftClick and handleRightClick. Those handlers run
 * the stored Kotlin Function0 if one is set.
 */
package sdk.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import base.ui.res.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TipDialog extends Dialog {

    public String titleText;
    public String contentText;
    public String leftText;
    public String rightText;

    public void setTitleText(String title) {
        titleText = title;
    }

    public void setRightText(String right) {
        rightText = right;
    }

    public Function0<Unit> rightClickListener;

    public void setRightClickListener(@NonNull Function0<Unit> clickListener) {
        rightClickListener = clickListener;
    }

    public Function0<Unit> leftClickListener;

    public void setLeftClickListener(@NonNull Function0<Unit> clickListener) {
        leftClickListener = clickListener;
    }

    public static void handleRightClick(TipDialog dialog, View view) {
        Function0<Unit> func = dialog.rightClickListener;
        // A click with no listener does nothing, and neither handler dismisses the dialog, so a
        // listener must call dismiss if the dialog should close.
        if (func != null) {
            func.invoke();
        }
    }

    public static void handleLeftClick(TipDialog dialog, View view) {
        Function0<Unit> func = dialog.leftClickListener;
        if (func != null) {
            func.invoke();
        }
    }

    public void setLeftText(String left) {
        this.leftText = left;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public TipDialog(@NonNull Context context) {
        super(context, R.style.dialog);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout_tip);
        // With outside touches and cancel (such as the back key) both disabled, the dialog closes
        // only from code, such as a button listener.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // Dialog.onCreate runs once, on first show or create, so texts set afterwards never reach
        // the views; a null text leaves the layout's own text in place.
        String titleText = this.titleText;
        if (titleText != null) {
            ((TextView) this.findViewById(R.id.titleView)).setText(titleText);
        }

        String contentText = this.contentText;
        if (contentText != null) {
            ((TextView) this.findViewById(R.id.contentView)).setText(contentText);
        }

        String leftText = this.leftText;
        if (leftText != null) {
            ((TextView) this.findViewById(R.id.leftButton)).setText(leftText);
        }

        String rightText = this.rightText;
        if (rightText != null) {
            ((TextView) this.findViewById(R.id.rightButton)).setText(rightText);
        }

        ((TextView) this.findViewById(R.id.leftButton))
                .setOnClickListener((View it) -> handleLeftClick(this, it));
        ((TextView) this.findViewById(R.id.rightButton))
                .setOnClickListener((View it) -> handleRightClick(this, it));

    }


}
