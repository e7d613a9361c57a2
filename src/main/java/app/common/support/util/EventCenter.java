package app.common.support.util;

import org.greenrobot.eventbus.EventBus;

/** The app's event bus (EventBus's default bus); events are {@link Album}s: a code and a value. */
public final class EventCenter {
    private EventCenter() {
    }

    public static void post(Album<?> event) {
        EventBus.getDefault().post(event);
    }

    /** An event: its code (6: the user became VIP) and an optional value. */
    public static class Album<T> {
        public final int code;
        public final T data;

        public Album(int code) {
            this(code, null);
        }

        public Album(int code, T data) {
            this.code = code;
            this.data = data;
        }
    }
}
