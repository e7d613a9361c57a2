/*
 * Fetches an OAID through SupportHelper, passing the context to both the support check and the
 * fetch; a null context or a failed check yields null, and the check reruns on each call.
 */
package oaid.sdk.provider.internal.vendor;

import android.content.Context;

import oaid.sdk.provider.internal.api.IdSupplier;
import oaid.sdk.provider.internal.helper.SupportHelper;
import oaid.sdk.provider.internal.log.Logger;

public class SupportCheckedSupplier implements IdSupplier {

    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }

        boolean isSupported = SupportHelper.isSupported(context);
        Logger.log("getOAID", "isSupported", isSupported);

        if (!isSupported) {
            return null;
        }

        return SupportHelper.getOaid(context);
    }
}
