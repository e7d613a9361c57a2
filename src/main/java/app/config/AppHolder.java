/*
 * Keeps a process-wide Context and a single ResultCallback slot in static fields. setCallback
 * replaces any earlier callback, and getCallback returns null until one is set.
 */
package app.config;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

public class AppHolder {
    public static Context appContext;
    public static ResultCallback callback;

    public static void setCallback(ResultCallback callback) {
        AppHolder.callback = callback;
    }

    @Nullable
    public static ResultCallback getCallback() {
        return callback;
    }

    public static Context getContext() {
        return appContext;
    }

    public static void init(Context context) {
        // Only the first non-null context is stored; later init calls leave it unchanged.
        if (appContext != null) {
            return;
        }
        if (context == null) {
            return;
        }
        // The application context is held when available, and the given context is held only when
        // there is none.
        if (context.getApplicationContext() == null) {
            appContext = context;
        } else {
            appContext = context.getApplicationContext();
        }
    }

    public interface ResultCallback {
        void onResult(int resultCode, Bundle result);
    }
}
