/*
 * Receives either the result Uri with offsets and image size, or the failure's Throwable.
 */
package app.crop.callback;

import android.net.Uri;

import androidx.annotation.NonNull;

public interface CropResultListener {
    void onCropped(@NonNull Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight);
    void onCropFailure(@NonNull Throwable t);
}
