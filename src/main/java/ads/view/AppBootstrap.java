package ads.view;

import app.bootstrap.SdkInitializer;
import app.cache.store.AppContextHolder;

/** The host app as the ad code sees it: its name, and whether device ids may be read (agreed). */
public final class AppBootstrap {
    public static final AppBootstrap INSTANCE = new AppBootstrap();

    public static AppBootstrap getInstance() {
        return INSTANCE;
    }

    public String getAppName() {
        return AppContextHolder.getAppName();
    }

    /** Device ids are read only once the privacy agreement is agreed. */
    public static boolean isEnabled() {
        return AppContextHolder.getContext() != null
                && !SdkInitializer.instance.needsPrivacyAgreement(AppContextHolder.getContext());
    }
}
