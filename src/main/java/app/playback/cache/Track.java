package app.playback.cache;

/** One part of a segmented media download. */
public final class Track {
    private final String url;

    public Track(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
