/*
 * Reports a crop outcome: either the cropped bitmap with its BitmapInfo, the input Uri and a
 * possibly null output Uri, or the failure exception.
 */
package app.crop.callback;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.image.crop.model.BitmapInfo;

public interface CropCallback {
    void onBitmapCropped(@NonNull Bitmap bitmap, @NonNull BitmapInfo info, @NonNull Uri imageInputPath, @Nullable Uri imageOutputPath);
    void onFailure(@NonNull Exception e);
}
