package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


/**
 * Part of the backend replacement: the remote-config server the app's config SDK syncs from. It
 * holds the values of config.json (remote-config keys as the app's code names them) and answers
 * them all, or those named in ?keys=a,b; {@link #set} changes a value as the config console would.
 */
public final class Config {
    private final JsonObject values;

    Config(Backend backend, JsonObject data) {
        values = data;
        backend.route("v1/config", Backend.Kind.PLAIN, this::values);
    }

    private synchronized JsonObject values(Backend.Request request) {
        if (request.text("keys").isEmpty()) {
            return values.deepCopy();
        }
        JsonObject answer = new JsonObject();
        for (String key : request.text("keys").split(",")) {
            JsonElement value = values.get(key);
            if (value != null) {
                answer.add(key, value);
            }
        }
        return answer;
    }

    public synchronized void set(String key, String value) {
        values.addProperty(key, value);
    }

}
