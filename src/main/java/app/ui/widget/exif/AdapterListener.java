package app.ui.widget.exif;

/** EXIF data the reader cannot walk. */
public class AdapterListener extends Exception {
    public AdapterListener(String message) {
        super(message);
    }
}
