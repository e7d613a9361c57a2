package app.ads.events;

/** Work for TaskRunner: prepared, then finished, on the background executor. */
public interface BackgroundTask {
    void prepare();

    void finish();
}
