// Stand-in for the ad platform SDK's entry point (sdk.ads.platform, not served): loads no ad.
package sdk.ads.platform;

public final class AdPlatform {
    public static void init() {
    }
}
