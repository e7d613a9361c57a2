package base.context;

import android.app.Activity;
import android.content.Context;

/** Stand-in for the in-house base library's context check (not served): a context is usable unless it is gone or a closing screen. */
public final class ContextChecker {
    private ContextChecker() {
    }

    public static boolean isValid(Context context) {
        if (context instanceof Activity) {
            return !((Activity) context).isFinishing() && !((Activity) context).isDestroyed();
        }
        return context != null;
    }
}
