// Stand-in for a phone maker's OAID helper (a vendor id service, not served): this device has none,
// so it answers "not supported" and no id.
package oaid.sdk.provider.internal.extra;

import android.content.Context;

public final class ExtraProvider {
    public static boolean isSupported() {
        return false;
    }

    public static String getOaid(Context context) {
        return null;
    }
}
