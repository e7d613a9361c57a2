/*
 * Keeps result callbacks in a concurrent map keyed by a string token, which callers fill directly.
 * dispatch takes the entry for a token out of the map, runs it, and logs anything it throws so the
 * error does not reach the caller.
 */
package app.emoji.callback;

import android.os.Bundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.report.util.ErrorLogger;

public final class CallbackRegistry {
    public static final Map<String, Callback2> callbacks =
            new ConcurrentHashMap<>();

    // Each callback is invoked at most once: it is removed before being called.
    public static void dispatch(String token,
                                int resultCode,
                                String msg,
                                Bundle data) {
        Callback2 cb = callbacks.remove(token);
        // A token that is unknown or already dispatched finds no entry, so the call does nothing.
        if (cb != null) {
            try {
                cb.onResult(resultCode, msg, data);
            } catch (Throwable t) {
                ErrorLogger.log(t);
            }
        }
    }

    public interface Callback2 {
        void onResult(int code, String msg, Bundle data);
    }
}
