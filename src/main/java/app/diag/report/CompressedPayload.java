package app.diag.report;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import app.analytics.lifecycle.EventType;
import app.event.model.EventRecord;

/** A batch of events as it is posted: gzipped JSON {name, tag, version, type, events:[{id, time, params}]}. */
public final class CompressedPayload {
    private final byte[] body;

    public CompressedPayload(List<EventRecord> events, String name, String tag, int version, EventType type) {
        try {
            JSONArray list = new JSONArray();
            for (EventRecord event : events) {
                list.put(new JSONObject().put("id", event.id).put("time", event.time)
                        .put("params", new JSONObject(event.params)));
            }
            JSONObject batch = new JSONObject().put("name", name).put("tag", tag).put("version", version)
                    .put("type", type.name()).put("events", list);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (GZIPOutputStream zip = new GZIPOutputStream(out)) {
                zip.write(batch.toString().getBytes(StandardCharsets.UTF_8));
            }
            body = out.toByteArray();
        } catch (JSONException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public byte[] getBody() {
        return body;
    }
}
