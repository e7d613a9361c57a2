/*
 * Contract for an update check that reports success, a code and a payload to a callback, plus a
 * factory for checkers.
 */
package update.tasks;

import android.content.Context;

public interface Checker {
    void check(Context context, String from, Callback2 callback);

    public interface Callback2 {
        void onResult(boolean isSucc, int code, Object msg);
    }

    public interface Factory {
        Checker create();
    }
}
