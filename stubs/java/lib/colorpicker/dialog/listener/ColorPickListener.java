// Stand-in for a colour-picker dialog library (not served): the listener of its positive button.
package lib.colorpicker.dialog.listener;

import lib.colorpicker.dialog.AdapterListener;

public interface ColorPickListener {
    void onColorSelected(AdapterListener envelope, boolean fromUser);
}
