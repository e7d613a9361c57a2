package app.stats;

import android.content.Context;

import app.analytics.lifecycle.EventType;
import app.config.keys.AssetReader;

/**
 * The analytics SDK's set-up: none until the agreed start-up calls init, so no event is sent before
 * the privacy agreement. The events' server is read from ai_common_host.prop ("stats.host").
 */
public final class Config {
    public static volatile Config instance;
    public final Context context;

    private Config(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized void init(Context context) {
        if (instance == null) instance = new Config(context);
    }

    public static Config getInstance() {
        return instance;
    }

    public EventType getEventType() {
        return EventType.BATCH;
    }

    /** Where batches are posted. */
    public String getServerUrl() {
        String host = AssetReader.INSTANCE.readProperty("ai_common_host.prop", "stats.host", "https://stats.service.example/");
        return (host.endsWith("/") ? host : host + "/") + "v1/event/batch";
    }
}
