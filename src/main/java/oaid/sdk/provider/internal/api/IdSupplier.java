package oaid.sdk.provider.internal.api;

import android.content.Context;

/** One vendor's way of reading the device's OAID: null when the device has no such service. */
public interface IdSupplier {
    String getOaid(Context context);
}
