package app.ui.image;

import android.app.Application;

/** Gives the picture picker the Application it reads media through. */
public final class PickerProvider {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
