// Stand-in for the in-house ad mediation SDK's state (adsdk.mediation, no public coordinates; ad
// services are not rebuilt): READY once GroMore's stand-in has been initialised, else NOT_READY.
package adsdk.mediation.base.state;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;

public final class Album {
    public enum AdStatus {
        NOT_READY, READY, FAILED
    }

    /** The mediation's state (the kind of ad is not told apart here). */
    public static AdStatus getStatus(Object kind) {
        return GMMediationAdSdk.isInit() ? AdStatus.READY : AdStatus.NOT_READY;
    }
}
