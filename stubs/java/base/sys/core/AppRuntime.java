// Stand-in for the in-house runtime library's base.sys.core.AppRuntime (no public coordinates):
// holds the Application and its set-up values, tells the main process, starts its starter.
package base.sys.core;

import android.app.Application;
import android.content.Context;

import base.sys.core.process.ListHandler;

public final class AppRuntime {
    private static Application application;
    public static int versionCode;
    public static String appId, secret;
    public static boolean debug;
    public static int appNameRes, iconRes;
    private static boolean started;

    public static void setup(Application app, int version, String id, boolean isDebug, String key,
                             int appName, int icon) {
        application = app;
        versionCode = version;
        appId = id;
        debug = isDebug;
        secret = key;
        appNameRes = appName;
        iconRes = icon;
    }

    public static Context getContext() {
        return application;
    }

    public static boolean isMainProcess() {
        return application != null && application.getPackageName().equals(ListHandler.getProcessName());
    }

    /** Runs the main process's starter once. */
    public static synchronized void start(Runnable starter) {
        if (started) return;
        started = true;
        starter.run();
    }

    public static synchronized boolean isStarted() {
        return started;
    }
}
