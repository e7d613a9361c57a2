package app.ui.widget.exif;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Walks the tags of a picture's EXIF data one event at a time, as ExifUtil reads them: next() gives
 * 1 for each tag, then 5 at the end. Option 1 asks for the tags of IFD 0 that the app reads (the
 * orientation); the data is read by androidx's ExifInterface.
 */
public class BannerConfig {
    public static final int OPTION_IFD_0 = 1;
    public static final int EVENT_NEW_TAG = 1;
    public static final int EVENT_END = 5;

    private final Deque<ApiException> tags = new ArrayDeque<>();
    private ApiException current;

    public static BannerConfig read(InputStream in, int options, Photo exif) throws IOException, AdapterListener {
        if (in == null) {
            throw new AdapterListener("no EXIF data");
        }
        ExifInterface data = new ExifInterface(in);
        BannerConfig reader = new BannerConfig();
        if ((options & OPTION_IFD_0) != 0 && data.hasAttribute(ExifInterface.TAG_ORIENTATION)) {
            reader.tags.add(new ApiException(Photo.EXIF_TYPE, data.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)));
        }
        return reader;
    }

    public int next() {
        current = tags.poll();
        return current != null ? EVENT_NEW_TAG : EVENT_END;
    }

    public ApiException readTag() {
        return current;
    }
}
