package app.bundle2;

/** A built report: the zipped bundle and its configuration entry. */
public final class BytePair {
    public final byte[] bytes;
    public final byte[] config;

    public BytePair(byte[] bytes, byte[] config) {
        this.bytes = bytes;
        this.config = config;
    }
}
