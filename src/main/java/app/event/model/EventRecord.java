package app.event.model;

import data.model.entries.StoredRecord;

/** One analytics event as the batcher queues, stores and sends it: its id, parameters (JSON) and time. */
public class EventRecord extends StoredRecord {
    private static final long serialVersionUID = 1L;
    public final int id;
    public final String params;
    public final long time;

    public EventRecord(int id, String params, long time) {
        this.id = id;
        this.params = params;
        this.time = time;
    }
}
