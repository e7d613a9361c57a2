package crashreport.ui;

import android.app.Application;
import android.os.Build;

import org.hera.crash.ndk.ANRCapture;

import app.bundle2.CrashCore;

public final class CrashFacade {
    
    public static boolean isIgnored(String throwableClassName) {
        return CrashCore.isIgnored(throwableClassName);
    }
    
    public static void reportThrowable(Throwable throwable) {
        CrashCore.handleThrowable(throwable);
    }
    
    public static void startCollector() {
        CrashCore.start();
    }
    
    public static void init(Application application, CrashConfig policy) {
        CrashCore.init(policy);
        // Core config is applied before anything else; native ANR capture is set up only on API
        // level 23 and lower.
        if (Build.VERSION.SDK_INT <= 23) {
            ANRCapture.nativeInit();
        }
    }
}
