// Stand-in for the Shuzilm device-id SDK (cn.shuzilm.core.Main, a vendor AAR with a native library and
// an id server, not served): a plain host. Once started it answers one id for this install, made
// on the device; no server is asked and nothing is reported.
package cn.shuzilm.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class Main {
    private static String id;
    /** How many times the SDK was asked for the id. */
    public static int queries;

    public static synchronized void init(Context context, String appKey) {
        if (id == null) id = UUID.randomUUID().toString();
    }

    public static synchronized String getQueryID(Context context, String store, String extra) {
        queries++;
        return id;
    }

    public static Map getQueryID(Context context, String store, String extra, int mode, Listener listener) {
        String answer = getQueryID(context, store, extra);
        if (listener != null && answer != null) listener.handler(answer);
        Map<String, String> result = new HashMap<>();
        result.put("id", answer);
        return result;
    }

    public static Map onEvent(Context context, String store, String event, int mode, Listener listener) {
        return getQueryID(context, store, event, mode, listener);
    }

    public static int setData(String key, String value) {
        return 0;
    }

    public static void setConfig(String key, String value) {
    }
}
