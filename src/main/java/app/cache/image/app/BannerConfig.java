package app.cache.image.app;

import app.common.support.util.EventCenter;

/** The app's event bus ({@link EventCenter}) under the name the permission screen posts by. */
public final class BannerConfig {
    private BannerConfig() {
    }

    public static void post(Album<?> event) {
        EventCenter.post(event);
    }

    /** An event: its code (1: back from the system's permission settings). */
    public static class Album<T> extends EventCenter.Album<T> {
        public Album(int code) {
            super(code);
        }
    }
}
