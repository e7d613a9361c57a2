package app.media.sticker;

/** A sticker of the sticker page: its picture's drawable resource. */
public final class Sticker {
    private final int resId;

    public Sticker(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Sticker && ((Sticker) o).resId == resId;
    }

    @Override
    public int hashCode() {
        return resId;
    }

    @Override
    public String toString() {
        return "Sticker(resId=" + resId + ")";
    }
}
