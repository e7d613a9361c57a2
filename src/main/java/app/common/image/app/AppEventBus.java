package app.common.image.app;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

import app.common.support.util.EventCenter;

/**
 * The app's event bus ({@link EventCenter}) as the permission dialog listens to it: a registered
 * {@link Subscriber} gets each posted event's code, on the main thread.
 */
public final class AppEventBus {
    private AppEventBus() {
    }

    public interface Subscriber {
        void onEventMainThread(Event event);
    }

    public static final class Event {
        private final int type;

        public Event(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    private static final Map<Subscriber, Relay> relays = new HashMap<>();

    public static synchronized void register(Subscriber subscriber) {
        if (!relays.containsKey(subscriber)) {
            Relay relay = new Relay(subscriber);
            relays.put(subscriber, relay);
            EventBus.getDefault().register(relay);
        }
    }

    public static synchronized void unregister(Subscriber subscriber) {
        Relay relay = relays.remove(subscriber);
        if (relay != null) {
            EventBus.getDefault().unregister(relay);
        }
    }

    /** Hands the bus's events on to one subscriber. */
    public static final class Relay {
        private final Subscriber subscriber;

        Relay(Subscriber subscriber) {
            this.subscriber = subscriber;
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(EventCenter.Album<?> event) {
            subscriber.onEventMainThread(new Event(event.code));
        }
    }
}
