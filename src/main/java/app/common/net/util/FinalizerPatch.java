package app.common.net.util;

import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class FinalizerPatch {

    /**
     * Keeps the finalizer watchdog from killing the process on devices below API 24:
     * stops the watchdog daemon on OPPO devices, otherwise raises its timeout to the maximum.
     */
    public static void applyPatch() {
        // Returns at once on API 24 and above, so the reflection below only ever runs on older
        // releases.
        if (Build.VERSION.SDK_INT>=24) return;
        if (Build.BRAND.equalsIgnoreCase("oppo")){
            try {
                Class<?> daemonClazz=Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
                Class<?> superClass=daemonClazz.getSuperclass();
                // stop is declared on the superclass of the watchdog class, so it is looked up
                // there.
                Method stopMethod=superClass.getDeclaredMethod("stop");
                stopMethod.setAccessible(true);

                Field field=daemonClazz.getDeclaredField("INSTANCE");
                field.setAccessible(true);

                Object obj=field.get(null);
                stopMethod.invoke(obj);
            } catch (Exception e){
                e.printStackTrace();
            }
        } else {
            try {
                Class<?> daemonClazz=Class.forName("java.lang.Daemons");
                Field field=daemonClazz.getDeclaredField("MAX_FINALIZE_NANOS");
                field.setAccessible(true);

                // The field is static, so the target is null; Long.MAX_VALUE makes the timeout
                // effectively unreachable.
                field.set(null, Long.MAX_VALUE);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /** applyPatch under the name the start-up code uses. */
    public static void init() {
        applyPatch();
    }
}
