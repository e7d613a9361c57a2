package app.net.http;

import android.content.Context;

import okhttp3.Request;

/** The headers every backend request carries: the app's package and version. */
public final class HeaderAppender {
    private HeaderAppender() {
    }

    public static void append(Context context, Request.Builder builder) {
        if (context == null || builder == null) {
            return;
        }
        builder.header("X-Package", context.getPackageName());
        try {
            long version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
            builder.header("X-Version-Code", String.valueOf(version));
        } catch (Exception ignored) {
            // no version known: the header is left out
        }
    }
}
