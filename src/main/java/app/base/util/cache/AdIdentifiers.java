package app.base.util.cache;

import com.google.gson.Gson;

/** The one Gson the app stores its settings JSON with (topics' subscriptions and live-wallpaper settings). */
public final class AdIdentifiers {
    private static final Gson GSON = new Gson();

    private AdIdentifiers() {
    }

    public static Gson getGson() {
        return GSON;
    }
}
