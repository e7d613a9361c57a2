/*
 * Fetches an OAID from ExtraProvider after a logged support check, returning null for a null
 * context or an unsupported device; it holds no state, so every call repeats the check.
 */
package oaid.sdk.provider.internal.vendor;

import android.content.Context;

import oaid.sdk.provider.internal.api.IdSupplier;
import oaid.sdk.provider.internal.extra.ExtraProvider;
import oaid.sdk.provider.internal.log.Logger;

public class DirectHelperSupplier implements IdSupplier {

    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }

        boolean isSupported = ExtraProvider.isSupported();
        Logger.log("getOAID", "isSupported", isSupported);

        if (!isSupported) {
            return null;
        }

        return ExtraProvider.getOaid(context);
    }
}
