package app.ui.widget.exif;

/** One EXIF tag BannerConfig read: its id and its numeric values. */
public class ApiException {
    private final int type;
    private final long[] values;

    public ApiException(int type, long... values) {
        this.type = type;
        this.values = values;
    }

    public int getType() {
        return type;
    }

    /** Whether the tag holds a value. */
    public boolean isValid() {
        return values.length > 0;
    }

    public long getLong(int index) {
        return values[index];
    }
}
