package app.http.api.request;

import android.content.Context;

import app.http.api.request.callback.Call2;

public class BannerConfig {
    public static <T> Call2 create(Context context) {
        return new AdIdentifiers(context);
    }
}
