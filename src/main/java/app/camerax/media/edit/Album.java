package app.camerax.media.edit;

/** A video filter of the filter editor's list: its name, and its effect's number (see Albums). */
public class Album {
    private final String name;
    private final int ratio;

    public Album(String name, int ratio) {
        this.name = name;
        this.ratio = ratio;
    }

    public String getName() {
        return name;
    }

    /** The effect's number, which the filter's config takes. */
    public int getRatio() {
        return ratio;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Album && ((Album) other).ratio == ratio && ((Album) other).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode() * 31 + ratio;
    }
}
