package app.core.init.sdk.impl;

import android.app.Application;

/** Debug builds only: work CameraApp defers to a background thread after onCreate. */
public final class DelayedInit {
    public static volatile boolean ran;

    public static void run(Application application) {
        ran = true;
    }
}
