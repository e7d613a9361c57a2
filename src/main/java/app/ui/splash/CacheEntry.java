package app.ui.splash;

import android.content.Context;

/**
 * Whether the user has completed onboarding, which decides the home the splash opens: the new-user
 * guide records its end as "keyNewUserGuide" in the app's cache (NewUserGuideActivity).
 */
public final class CacheEntry {

    public static final CacheEntry INSTANCE = new CacheEntry();

    public boolean hasCompletedOnboarding(Context context) {
        return app.data.local.cache.CacheEntry.getInstance().getBoolean("keyNewUserGuide", false);
    }
}
