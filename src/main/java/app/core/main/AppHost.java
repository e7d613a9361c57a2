package app.core.main;

import android.app.Application;

/** Holds the running Application once CameraApp has attached it. */
public final class AppHost {
    public static final AppHost instance = new AppHost();

    private Application application;

    public void attach(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }
}
