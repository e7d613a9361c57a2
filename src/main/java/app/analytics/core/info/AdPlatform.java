package app.analytics.core.info;

import android.content.Context;

import app.netinfo.NetworkUtils;
import app.config4.StringCodec;
import shared.text.codec.StringDecoder;

/**
 * Provides system-related device information, such as network type and request IDs.
 */
public class AdPlatform {
    /**
     * Creates a request ID by encoding a prefix and the current time.
     */
    public static String createRequestId(Context context) {
        // A prefix plus current milliseconds is encoded, so two calls in the same millisecond
        // yield equal ids.
        return StringCodec.encodeString(StringDecoder.decode("AAZcLQ==") + System.currentTimeMillis());
    }
    /**
     * Retrieves the current network type.
     */
    public static int getNetworkType(Context context) {
        return NetworkUtils.getNetworkType(context);
    }
}
