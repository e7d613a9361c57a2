package app.core.sdk.ad.tracking;

import java.util.Observable;

/** The ad views' events (a click or a close on the view with a key), told to the ads that observe it. */
public final class AdPlatform extends Observable {
    public static final AdPlatform INSTANCE = new AdPlatform();

    public enum Action {
        CLICK, CLOSE
    }

    public static final class Event {
        public final String key;
        public final Action action;

        public Event(String key, Action action) {
            this.key = key;
            this.action = action;
        }

        public String getKey() {
            return key;
        }

        public Action getAction() {
            return action;
        }
    }

    public static AdPlatform instance() {
        return INSTANCE;
    }

    public void post(Event event) {
        setChanged();
        notifyObservers(event);
    }
}
