/*
 * Reads the EXIF orientation from image bytes and turns it into a rotation in degrees. It returns
 * 0 for null input, for read errors, or when no valid orientation tag is found.
 */
package app.ui.widget.exif;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class ExifUtil {
    public static int  getOrientation(byte[] bytes) {
        if (bytes == null) {
            return 0;
        }

        final ByteArrayInputStream in = new ByteArrayInputStream(bytes);
        try {
            final BannerConfig reader = BannerConfig.read(in, 1, new Photo());
            int event = reader.next();
            // 5 ends the data, 1 starts a tag
            while (event != 5) {
                // Only tag-start events are examined; every other event is skipped until the end
                // event.
                if (event == 1) {
                    final ApiException data = reader.readTag();
                    // The first valid tag of Photo.EXIF_TYPE decides the result, even when its
                    // value is not one of the rotated cases.
                    if (data.getType() == Photo.EXIF_TYPE && data.isValid()) {
                        // Orientation 3 means upside down and 6 and 8 mean quarter turns; for
                        // example, value 6 returns 90.
                        switch ((int) data.getLong(0)) {
                            case 3:
                                return 180;
                            case 6:
                                return 90;
                            case 8:
                                return 270;
                        }
                        return 0;
                    }
                }
                event = reader.next();
            }
        } catch (IOException | AdapterListener ignored) {
        }
        return 0;
    }
}
