package app.bootstrap;

/** Values that OnceRunner hands to its one callback. */
public final class CacheEntry {
    private CacheEntry() {
    }

    /** A value OnceRunner may pass on (the user's attribution is one). */
    public interface XorCodec {
    }
}
