package app.core.main;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import base.sys.core.AppRuntime;

/**
 * Opens the splash: the manifest's launcher activity (lorvivan.SplashActivity), which holds the
 * privacy agreement.
 */
public final class SplashLauncher {
    public static final SplashLauncher instance = new SplashLauncher();

    public static final String EXTRA_WARM_START = "extra_warm_start";
    public static final String DEFAULT_SPLASH = "lorvivan.SplashActivity";

    private Class<? extends Activity> activityClass;

    /** The class name of the manifest's launcher activity. */
    public String getActivityClassName(Context context) {
        if (context != null) {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            ComponentName component = launch == null ? null : launch.getComponent();
            if (component != null) return component.getClassName();
        }
        return DEFAULT_SPLASH;
    }

    /** The launcher activity's class. */
    @SuppressWarnings("unchecked")
    public Class<? extends Activity> getActivityClass() {
        if (activityClass == null) {
            Context context = AppHost.instance.getApplication();
            if (context == null) context = AppRuntime.getContext();
            String name = getActivityClassName(context);
            try {
                activityClass = (Class<? extends Activity>) Class.forName(name);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("splash activity " + name + " is not in the build", e);
            }
        }
        return activityClass;
    }

    /** Starts the splash (a new task when the context is not an activity). */
    public void start(Context context, boolean warmStart) {
        Intent intent = new Intent().setClassName(context, getActivityClassName(context));
        intent.putExtra(EXTRA_WARM_START, warmStart);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Kotlin's default-argument bridge: bit 2 leaves warmStart at false. */
    public static void start$default(SplashLauncher launcher, Context context, boolean warmStart, int mask, Object marker) {
        if ((mask & 2) != 0) warmStart = false;
        launcher.start(context, warmStart);
    }
}
