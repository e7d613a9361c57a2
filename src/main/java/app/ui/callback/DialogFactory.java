/*
 * Factory whose create method builds an Android Dialog from a Context.
 */
package app.ui.callback;

import android.app.Dialog;
import android.content.Context;

public interface DialogFactory {

    Dialog create(Context context);
}
