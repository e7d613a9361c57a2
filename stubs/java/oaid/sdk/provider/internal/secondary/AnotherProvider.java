// Stand-in for a phone maker's second OAID provider (a vendor id service, not served): this device has
// none, so it answers "not supported" and no id.
package oaid.sdk.provider.internal.secondary;

import android.content.Context;

public final class AnotherProvider {
    public static boolean isSupported() {
        return false;
    }

    public static String getOaid(Context context) {
        return null;
    }
}
