// Stand-in for a colour-picker dialog library the graffiti page imports under this renamed package
// (not served): the colour the user chose, as the dialog hands it on. Built on skydoves'
// colorpickerview (served), whose ColorEnvelope this is.
package lib.colorpicker.dialog;

import com.skydoves.colorpickerview.ColorEnvelope;

public class AdapterListener extends ColorEnvelope {
    public AdapterListener(int color) {
        super(color);
    }
}
