/*
 * Fetches an OAID from a bound ServiceConnector; the first call with a non-null context creates
 * and binds the connector and records support, and later calls reuse that outcome without
 * rebinding.
 */
package oaid.sdk.provider.internal.vendor;

import android.content.Context;

import oaid.sdk.provider.internal.api.IdSupplier;
import oaid.sdk.provider.internal.log.Logger;
import oaid.sdk.provider.internal.service.ServiceConnector;

public class MainSupplier implements IdSupplier {

    public ServiceConnector connector;
    public boolean initialized = false;
    public boolean supported = false;

    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }

        if (!initialized) {
            // Bind once; a result of 1 marks the service as supported.
            connector = new ServiceConnector();
            supported = connector.bind(context, null) == 1;
            initialized = true;
        }

        Logger.log("getOAID", "isSupported", supported);

        // Support is fixed at the first bind, but the connection is rechecked on each call, and
        // null is returned while the connector is not connected.
        if (!supported || !connector.isConnected()) {
            return null;
        }

        return connector.getOaid();
    }
}
