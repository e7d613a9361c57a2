package app.startup.boot;

import android.app.Application;

/** The app's boot step of the full start-up: runs once a process. */
public final class AppBootstrap {
    private static Application started;

    public static synchronized void start(Application application) {
        if (started == null) started = application;
    }

    public static synchronized boolean isStarted() {
        return started != null;
    }
}
