package app.startup.boot;

import android.app.Application;

/** The app's boot step of the full start-up: runs once a process and sets up crash reporting. */
public final class AppBootstrap {
    public static Application started;

    public static synchronized void start(Application application) {
        if (started != null) return;
        started = application;
        app.core.AppBootstrap.init(application);
    }

    public static synchronized boolean isStarted() {
        return started != null;
    }
}
