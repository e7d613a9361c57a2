package oaid.sdk.provider.internal.log;

import android.util.Log;

/** The OAID suppliers' debug log: a call's name, then what it logs and its value. */
public final class Logger {
    public static void log(String call, String name, Object value) {
        Log.d("OAID", call + " " + name + "=" + value);
    }
}
