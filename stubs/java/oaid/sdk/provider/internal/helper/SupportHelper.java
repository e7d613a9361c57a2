// Stand-in for a phone maker's OAID support check (a vendor id service, not served): this device has
// none, so it answers "not supported" and no id.
package oaid.sdk.provider.internal.helper;

import android.content.Context;

public final class SupportHelper {
    public static boolean isSupported(Context context) {
        return false;
    }

    public static String getOaid(Context context) {
        return null;
    }
}
