// Stand-in for the GroMore mediation SDK (com.bytedance.msdk, not served; ad services are not rebuilt):
// the base of its ads: the shown ad's eCPM, none before an ad shows.
package com.bytedance.msdk.api.base;

import com.bytedance.msdk.api.GMAdEcpmInfo;

public class TTLoadBase {
    public GMAdEcpmInfo getShowEcpm() {
        return null;
    }
}
