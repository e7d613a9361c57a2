// Stand-in for the analytics SDK's device client set-up (sdk.analytics.core.device, not served).
package sdk.analytics.core.device;

public final class ClientFactory {
    public static void setup(String key) {
    }
}
