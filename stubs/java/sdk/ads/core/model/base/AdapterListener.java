// Stand-in for the ad SDK's ad view base (sdk.ads.core, not served; ad services are not rebuilt):
// the SDK blocks no ad here.
package sdk.ads.core.model.base;

public abstract class AdapterListener {
    public boolean isBlocked() {
        return false;
    }

    public String getAdUrl() {
        return "";
    }
}
