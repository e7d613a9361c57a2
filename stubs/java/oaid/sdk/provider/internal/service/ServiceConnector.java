// Stand-in for the connection to a phone maker's OAID system service (a vendor id service, not
// served): this device has no such service, so binding fails (0), it is never connected and has no id.
package oaid.sdk.provider.internal.service;

import android.content.Context;

public class ServiceConnector {
    public int bind(Context context, Object callback) {
        return 0;
    }

    public boolean isConnected() {
        return false;
    }

    public String getOaid() {
        return null;
    }
}
