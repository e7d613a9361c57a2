/*
 * Receives the crop view's rectangle, as a RectF, through one callback.
 */
package app.crop.callback;

import android.graphics.RectF;

public interface CropRectCallback {
    void onCropRect(RectF cropViewRect);
}
