package app.env.core.api;

import android.app.Application;
import android.os.Build;

import base.sys.core.AppRuntime;

/** Facts about the build and the running process. */
public final class BuildEnv {

    /** This is a release build. */
    public static boolean isDebugBuild() {
        return false;
    }

    /** The name of the running process (the package name in the main process). */
    public static String getProcessName() {
        if (Build.VERSION.SDK_INT >= 28) {
            String name = Application.getProcessName();
            if (name != null) return name;
        }
        return AppRuntime.getContext() == null ? null : AppRuntime.getContext().getPackageName();
    }
}
