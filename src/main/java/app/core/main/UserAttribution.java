package app.core.main;

import android.content.Context;
import android.content.SharedPreferences;

import org.corelab.daltarix.Daltarix;

/**
 * Where the user came from, known only after the privacy agreement: FULL for a normal install,
 * LIMITED while Daltarix's restricted mode is on. Resolved once, kept in preferences and announced
 * on AppEventBus.
 */
public final class UserAttribution {
    public static final UserAttribution instance = new UserAttribution();

    public enum Source implements app.bootstrap.CacheEntry.XorCodec { FULL, LIMITED }

    static final String PREFS = "user_attribution", KEY = "source";

    /** The stored attribution, or null while it is not known yet. */
    public Source resolve(Context context) {
        String stored = prefs(context).getString(KEY, null);
        if (stored == null) return null;
        try {
            return Source.valueOf(stored);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Works out the attribution (once), stores it and announces it on AppEventBus. */
    public Source start(Context context) {
        Source source = resolve(context);
        if (source == null) {
            source = Daltarix.INSTANCE.isEnabled() ? Source.LIMITED : Source.FULL;
            prefs(context).edit().putString(KEY, source.name()).apply();
        }
        AppEventBus.instance.post(source);
        return source;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
