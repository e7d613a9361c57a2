package app.ui.splash;

import android.content.Context;

/** Whether the user has completed onboarding, which decides the home the splash opens. */
public final class CacheEntry {

    public static final CacheEntry INSTANCE = new CacheEntry();

    static final String PREFS = "splash";
    static final String KEY_ONBOARDING_COMPLETED = "onboarding_completed";

    public boolean hasCompletedOnboarding(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_ONBOARDING_COMPLETED, false);
    }
}
