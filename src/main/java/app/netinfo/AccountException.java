/*
 * Forwards the private-network check unchanged to NetworkUtils, keeping an older deprecated entry
 * point working.
 */
package app.netinfo;

import android.content.Context;

/**
 * @deprecated Use {@link NetworkUtils#isPrivateNetwork(Context)} instead.
 */
@Deprecated
public class AccountException {
    public static boolean isPrivateNetwork(Context context) {
        return NetworkUtils.isPrivateNetwork(context);
    }
}
