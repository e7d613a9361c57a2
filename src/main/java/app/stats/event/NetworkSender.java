package app.stats.event;

import org.json.JSONObject;

import java.util.Map;
import java.util.TreeMap;

/** Builds the content the activation answer is signed over: the identifiers, the answer's fields and the cache file's name. */
public final class NetworkSender {
    public static String buildUrl(Map<String, String> identifiers, JSONObject response, StringBuilder name, boolean withAnswer) {
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(identifiers).entrySet()) {
            content.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        if (withAnswer && response != null) {
            content.append("id=").append(response.optString("id")).append("&time=").append(response.optLong("time")).append('&');
        }
        return content.append(name).toString();
    }
}
