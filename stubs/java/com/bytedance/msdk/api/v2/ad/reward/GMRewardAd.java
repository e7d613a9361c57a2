// Stand-in for the GroMore mediation SDK (com.bytedance.msdk, not served; ad services are not rebuilt):
// a reward video slot; every load answers no fill (on the main thread, as the SDK answers), so
// nothing is ever ready or shown.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.base.TTLoadBase;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

public class GMRewardAd extends TTLoadBase {
    public final String adUnitId;
    public GMRewardedAdListener listener;

    public GMRewardAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotRewardVideo slot, GMRewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onRewardVideoLoadFail(new AdError(AdError.NO_FILL, "no fill")));
    }

    public boolean isReady() {
        return false;
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void showRewardAd(Activity activity) {
        if (listener != null) {
            listener.onRewardedAdShowFail(new AdError(AdError.NO_FILL, "no ad"));
        }
    }

    public void destroy() {
        listener = null;
    }
}
