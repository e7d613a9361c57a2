/*
 * Holds a single static listener and forwards each dispatched event id and Bundle to it; a new
 * listener replaces the old one, and events with no listener are dropped.
 */
package app.ads.events;

import android.annotation.SuppressLint;
import android.os.Bundle;

import app.ui.gallery.Decryptor;

@SuppressLint("LongLogTag")
public class EventDispatcher {

    static {
        Decryptor.decrypt("KR9VPkMsD108DBUDVjs+FQtNPB4VA1om");
    }

    public interface Listener {
        void onEvent(int id, Bundle data);
    }

    public static Listener listener;

    public static void setListener(Listener listener) {
        EventDispatcher.listener = listener;
    }

    public static void dispatch(int id, Bundle data) {
        // Read once into a local so the null check and the call use the same listener.
        Listener current = listener;
        if (current != null) {
            current.onEvent(id, data);
        }
    }

    /** setListener under the name the start-up code uses. */
    public static void register(Listener listener) {
        setListener(listener);
    }
}
