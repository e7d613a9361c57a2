/*
 * Fetches an OAID from AnotherProvider after a logged support check, returning null for a null
 * context or when unsupported; nothing is cached, so every call rechecks support.
 */
package oaid.sdk.provider.internal.vendor;

import android.content.Context;

import oaid.sdk.provider.internal.api.IdSupplier;
import oaid.sdk.provider.internal.log.Logger;
import oaid.sdk.provider.internal.secondary.AnotherProvider;

public class SecondaryProviderSupplier implements IdSupplier {

    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }

        boolean isSupported = AnotherProvider.isSupported();
        Logger.log("getOAID", "isSupported", isSupported);

        if (!isSupported) {
            return null;
        }

        return AnotherProvider.getOaid(context);
    }
}
