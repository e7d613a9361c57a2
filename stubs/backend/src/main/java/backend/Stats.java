package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the backend replacement: the app's events server. It takes the analytics batches
 * (app.batch.MessageBatcher: gzipped JSON with the events) and keeps each event it receives.
 */
public final class Stats {
    /** Every event received, in order: {id, time, params}. */
    public final List<JsonObject> events = new ArrayList<>();

    Stats(Backend backend) {
        backend.route("v1/event/batch", Backend.Kind.GZIP, this::store);
    }

    private synchronized JsonObject store(Backend.Request request) throws Backend.Refusal {
        JsonElement list = request.fields.get("events");
        if (list == null || !list.isJsonArray()) {
            throw new Backend.Refusal(400, "no events");
        }
        for (JsonElement event : list.getAsJsonArray()) {
            events.add(event.getAsJsonObject());
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("received", list.getAsJsonArray().size());
        return answer;
    }

    /** The ids of the events received. */
    public synchronized List<Integer> ids() {
        List<Integer> ids = new ArrayList<>();
        for (JsonObject event : events) ids.add(event.get("id").getAsInt());
        return ids;
    }
}
