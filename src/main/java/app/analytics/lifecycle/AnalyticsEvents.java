package app.analytics.lifecycle;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import org.json.JSONObject;

import app.batch.BatchSender;
import app.event.model.EventRecord;
import app.stats.Config;

/**
 * The analytics SDK's entry: the app's events (EventLogger.send, through AppHolder's callback) are
 * queued on the batch sender once the SDK is set up (app.stats.Config, after the privacy agreement);
 * before that they are dropped. The SDK's own status codes are only logged.
 */
public final class AnalyticsEvents {
    public static BatchSender sender;

    public static synchronized BatchSender getSender() {
        if (sender == null) sender = BatchSender.create();
        return sender;
    }

    /** An app event: its id and parameters. */
    public static void track(int id, Bundle params) {
        if (Config.getInstance() == null) return;
        JSONObject json = new JSONObject();
        if (params != null) {
            for (String key : params.keySet()) {
                try {
                    json.put(key, JSONObject.wrap(params.get(key)));
                } catch (Exception ignored) {
                }
            }
        }
        BatchSender batcher = getSender();
        Bundle data = new Bundle();
        data.putSerializable(batcher.eventKey, new EventRecord(id, json.toString(), System.currentTimeMillis()));
        Message message = batcher.handler.obtainMessage(1);
        message.setData(data);
        batcher.handler.sendMessage(message);
    }

    public static void logStatus(int code) {
        Log.d("Analytics", "status " + code);
    }

    public static void logEvent(int code) {
        logStatus(code);
    }

    public static void logEvent(int code, Bundle data) {
        Log.d("Analytics", "status " + code + " " + data);
    }
}
