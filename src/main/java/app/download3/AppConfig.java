package app.download3;

import android.app.Application;
import android.content.Context;

/** The downloader's configuration, handed the Application by the full start-up. */
public final class AppConfig {
    private static AppConfig instance;
    private Application application;

    public static synchronized AppConfig get(Context context) {
        if (instance == null) instance = new AppConfig();
        return instance;
    }

    public void handle(Application app) {
        application = app;
    }

    public Application getApplication() {
        return application;
    }
}
