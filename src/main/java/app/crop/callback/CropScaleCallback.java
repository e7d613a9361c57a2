/*
 * Receives a scale value as a float through one callback.
 */
package app.crop.callback;

public interface CropScaleCallback {
    void onScale(float scale);
}
