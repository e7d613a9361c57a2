package app.ui.widget.exif;

/** A picture's EXIF data as BannerConfig reads it; EXIF_TYPE is the orientation tag's id. */
public class Photo {
    public static final int EXIF_TYPE = 0x0112;
}
