package app.core.support;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import base.sys.core.process.ListHandler;

/** The checks and reflective calls {@link PermissionRequester} rests on. */
public final class PermissionUtils {
    private PermissionUtils() {
    }

    /**
     * {@link PackageManager#PERMISSION_GRANTED} (0) when granted; 1 when refused and Android would
     * explain it before asking again (a rationale: the context is an activity and the user has not
     * chosen "don't ask again"); {@link PackageManager#PERMISSION_DENIED} (-1) otherwise.
     */
    public static int checkPermission(Context context, String permission) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return PackageManager.PERMISSION_GRANTED;
        }
        if (context instanceof Activity
                && ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
            return 1;
        }
        return PackageManager.PERMISSION_DENIED;
    }

    /** Calls target's methods that carry the annotation with value() == requestCode, with the permissions. */
    public static void invokeRequest(Object target, int requestCode, Class<? extends Annotation> annotation,
            String[] permissions) {
        invoke(target, requestCode, annotation, new Object[]{permissions});
    }

    /** As invokeRequest, handing the listener that goes on with the request. */
    public static void invokeRequestCallback(Object target, int requestCode, Class<? extends Annotation> annotation,
            PermissionListener listener) {
        invoke(target, requestCode, annotation, new Object[]{listener});
    }

    private static void invoke(Object target, int requestCode, Class<? extends Annotation> annotation, Object[] args) {
        if (target == null) {
            return;
        }
        for (Method method : target.getClass().getDeclaredMethods()) {
            Annotation mark = method.getAnnotation(annotation);
            if (mark == null) {
                continue;
            }
            try {
                if (((Integer) annotation.getMethod("value").invoke(mark)) != requestCode) {
                    continue;
                }
                method.setAccessible(true);
                method.invoke(target, method.getParameterTypes().length == 0 ? new Object[0] : args);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(method.toString(), e);
            }
        }
    }

    /** The name of this process. */
    public static String readProcessName() {
        return ListHandler.getProcessName();
    }
}
