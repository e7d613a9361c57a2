// Stand-in for a phone maker's OAID SDK bridge (a vendor id service, not served): this device has
// none, so it answers "not supported" and no id.
package oaid.sdk.provider.internal.bridge;

import android.content.Context;

public final class SdkBridge {
    public static void init(Context context) {
    }

    public static boolean isSupported() {
        return false;
    }

    public static String getOaid(Context context) {
        return null;
    }
}
