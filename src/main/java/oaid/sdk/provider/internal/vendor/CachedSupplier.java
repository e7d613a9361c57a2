/*
 * Fetches an OAID from SdkBridge, initializing the bridge once with the first non-null context and
 * rechecking support on every call; yields null for a null context or when unsupported.
 */
package oaid.sdk.provider.internal.vendor;

import android.content.Context;

import oaid.sdk.provider.internal.api.IdSupplier;
import oaid.sdk.provider.internal.bridge.SdkBridge;
import oaid.sdk.provider.internal.log.Logger;

public class CachedSupplier implements IdSupplier {

    public boolean initialized = false;

    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }

        // The flag is set only after init returns, so an init that throws is retried on the next
        // call.
        if (!initialized) {
            SdkBridge.init(context);
            initialized = true;
        }

        boolean isSupported = SdkBridge.isSupported();
        Logger.log("getOAID", "isSupported", isSupported);

        if (!isSupported) {
            return null;
        }

        return SdkBridge.getOaid(context);
    }
}
