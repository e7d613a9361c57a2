package app.config4;

import android.content.Context;

/** Remembers the application context that process-name lookups use. */
public final class ProcessNameUtils {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx;
    }

    public static Context getContext() {
        return context;
    }

    /** The name of this process (the pool's log lines say which process wrote them). */
    public static String whichProcess() {
        return android.app.Application.getProcessName();
    }
}
