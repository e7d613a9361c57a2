// Stand-in for the capture SDK (sdk.capture.core.config, not served): keeps its configuration,
// captures nothing.
package sdk.capture.core.config;

import android.app.Application;

public final class CaptureSdk {
    private static Photo config;

    public static void init(Application application, Photo photo) {
        config = photo;
    }
}
