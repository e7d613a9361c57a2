package ads.view;

import android.app.Application;

/** The app's ad slots, readied once the full start-up runs in the background. */
public final class AdSlot {
    private static volatile boolean loaded;

    public static void load(Application application) {
        loaded = true;
    }

    public static boolean isLoaded() {
        return loaded;
    }
}
