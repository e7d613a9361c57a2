// Stand-in for the analytics SDK's event bus (sdk.analytics.core, not served): sends nothing.
package sdk.analytics.core;

import android.os.Bundle;

public final class AppEventBus {
    public static void post(String name, int id, Bundle data) {
    }
}
