// Stand-in for the GroMore mediation SDK (com.bytedance.msdk, not served; ad services are not rebuilt):
// the shown ad's network and price; no ad is ever shown here.
package com.bytedance.msdk.api;

public class GMAdEcpmInfo {
    public String adNetworkRitId;
    public String preEcpm;
    public String adnName;

    public String getAdNetworkRitId() {
        return adNetworkRitId;
    }

    public String getPreEcpm() {
        return preEcpm;
    }

    public String getAdnName() {
        return adnName;
    }
}
