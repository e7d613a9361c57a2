package crashreport.ui;

import android.app.Application;
import android.os.Build;

import org.hera.crash.ndk.ANRCapture;

import app.base.CrashConfig;
import app.bundle2.CrashCore;

public final class CrashFacade {
    
    public static boolean isIgnored(String throwableClassName) {
        return CrashCore.isIgnored(throwableClassName);
    }
    
    public static void reportThrowable(Throwable throwable) {
        if (CrashCore.instance != null) CrashCore.instance.handleThrowable(throwable);
    }
    
    public static void startCollector() {
        if (CrashCore.instance != null) CrashCore.instance.start();
    }
    
    public static void init(Application application, CrashConfig policy) {
        CrashCore.install(policy);
        // Core config is applied before anything else; native ANR capture is set up only on API
        // level 23 and lower.
        if (Build.VERSION.SDK_INT <= 23) {
            ANRCapture.nativeInit();
        }
    }

    /** init, under the name app.core.AppBootstrap calls. */
    public static void install(Application application, CrashConfig config) {
        init(application, config);
    }

    /** The process the crash reporter's service runs in. */
    public static final String CRASH_PROCESS_SUFFIX = ":crash";

    public static boolean isCrashProcess(String processName) {
        return processName != null && processName.endsWith(CRASH_PROCESS_SUFFIX);
    }

    /** A throwable the app caught or is about to pass on: reported when the reporter runs. */
    public static void logException(Throwable throwable) {
        reportThrowable(throwable);
    }
}
