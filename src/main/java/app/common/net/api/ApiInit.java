/*
 * Provides a static init hook that accepts a Context and performs no work.
 */
package app.common.net.api;

import android.content.Context;

import androidx.annotation.NonNull;

public class ApiInit {
    public static void init(@NonNull Context context) {
    }
}
