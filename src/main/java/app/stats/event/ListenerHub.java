/*
 * Process-wide fan-out for Listener2 callbacks: one lazily created, double-checked instance
 * forwards each onResult to every registered listener.
 */
package app.stats.event;

import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

public class ListenerHub implements Listener2 {

    public static volatile ListenerHub instance;
    public final CopyOnWriteArraySet<Listener2> listeners = new CopyOnWriteArraySet<>();

    public static ListenerHub getInstance() {
        if (instance == null) {
            synchronized (ListenerHub.class) {
                if (instance == null) {
                    instance = new ListenerHub();
                }
            }
        }
        return instance;
    }

    @Override
    public void onResult(boolean verified, JSONObject response) {
        // The copy-on-write set lets listeners be added or removed while this loop runs without a
        // ConcurrentModificationException.
        for (Listener2 listener : listeners) {
            listener.onResult(verified, response);
        }
    }
}
