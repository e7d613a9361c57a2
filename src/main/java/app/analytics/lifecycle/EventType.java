package app.analytics.lifecycle;

/** How a batch of events is reported: the app's events go out in batches. */
public enum EventType {
    BATCH
}
