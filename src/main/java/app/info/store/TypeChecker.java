package app.info.store;

import android.util.Log;

/** The analytics SDK's send log: each batch's result code and size. */
public final class TypeChecker {
    public static void check(int code, byte[] body) {
        Log.d("Analytics", "batch of " + (body == null ? 0 : body.length) + " bytes: code " + code);
    }
}
