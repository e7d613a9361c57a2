package app.core.init.track.impl.report;

/** The event-report tracker CameraApp readies first thing: it only counts its set-up once. */
public final class Photo {
    public static final Photo instance = new Photo();

    private boolean initialized;

    public synchronized void ensureInit() {
        initialized = true;
    }

    public synchronized boolean isInitialized() {
        return initialized;
    }
}
