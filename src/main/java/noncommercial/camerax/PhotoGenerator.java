package noncommercial.camerax;

import android.graphics.Bitmap;

/** An editor page of the photo editors: it hands its host the edited picture to save (null when it has none). */
public interface PhotoGenerator {
    Bitmap getBitmap();
}
