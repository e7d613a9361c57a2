/*
 * Loads a rewarded video through GMRewardAd and sends the result either to the bidding flow or to
 * the caller's callback. load creates the ad, keeps it in rewardAd so destroy can release it,
 * builds a muted portrait slot and starts loading. Each load callback reads isBiddingEnabled when
 * it runs. While bidding, a failure is only logged and a success goes to onAdReady. Otherwise a
 * failure goes to notifyAdFailed then callback.onFailure, and a success goes to notifyAdLoaded
 * then callback.onSuccess.
 */
package app.ad.reward.adapter;

import android.app.Activity;
import android.content.res.Configuration;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.ui.gallery.Decryptor;

import app.mediation.util.MediationUtilsKt;
import app.retry.AdFailureKind;
import app.retry.Callback2;
import app.retry.RewardVideoAdapter;
import app.ad.reward.core.base.Base;
import app.pool.support.Cancelable;
import app.pool.support.Logger;
import app.tracking.payload.callback.guard.BaseAction;
import app.tracking.payload.callback.guard.RequestPayload;

/**
 * 基于 GMRewardAd 的激励视频适配器。
 */
public final class AdPlatform extends Base<RequestPayload, BaseAction> {

    /**
     * Only the ad from the latest load; each call overwrites it, so destroy releases just that
     * one.
     */
    public GMRewardAd rewardAd = null;

    @Override
    public void load(final Activity activity,
                     final RequestPayload request,
                     final Callback2<BaseAction> callback) {

        final GMRewardAd ad = new GMRewardAd(activity, request.getCodeId());
        // Stored before loading starts, so destroy can release an ad whose load has not finished.
        rewardAd = ad;
        // Muted with zero volume, portrait, SurfaceView off and bid notification on; GDT and Baidu
        // options use GMAdOptionUtil defaults.
        GMAdSlotRewardVideo adSlot = new GMAdSlotRewardVideo.Builder()
                .setMuted(true)
                .setVolume(0)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setUseSurfaceView(false)
                .setOrientation(Configuration.ORIENTATION_PORTRAIT)
                .setBidNotify(true)
                .build();

        // 发起加载
        ad.loadAd(adSlot, new GMRewardedAdLoadCallback() {

            @Override
            public void onRewardVideoLoadFail(AdError error) {

                // Read when the callback fires, not when load was called, so a bidding change
                // during loading decides the path.
                boolean biddingNow = isBiddingEnabled();

                Logger.warn(Logger.INSTANCE,

                        Decryptor.decrypt(""),

                        keyOf(request) +
                                Decryptor.decrypt("") + biddingNow +
                                Decryptor.decrypt("") + Decryptor.decrypt(biddingNow ? "" : "") + Decryptor.decrypt("") +
                        error + '.',

                        null,4, null);

                // While bidding, a failure is only logged: neither notifyAdFailed nor
                // callback.onFailure runs here.
                if (biddingNow) { return;}
                // 上报失败
                notifyAdFailed(request, new RewardVideoAdapter(AdFailureKind.ERROR,
                        new app.retry.Logger(String.valueOf(error.code), error.message)));
                // Runs after notifyAdFailed, so the failure is already reported when the caller
                // hears of it.
                callback.onFailure();
            }

            @Override
            public void onRewardVideoAdLoad() {

                boolean biddingNow = isBiddingEnabled();
                String adNetworkId = MediationUtilsKt.getAdNetworkId(ad);
                Double ecpm = MediationUtilsKt.getEcpm(ad);

                 Logger.INSTANCE.d(Decryptor.decrypt(""),
                        keyOf(request) +
                         Decryptor.decrypt("") + adNetworkId +
                         Decryptor.decrypt("") + ecpm+
                         Decryptor.decrypt("") + biddingNow+
                         Decryptor.decrypt("") + Decryptor.decrypt(biddingNow ? "" : "") + '.');

                // The same adapter object goes to the bidding flow or to the callback, whichever
                // path is taken.
                final RewardAdAdapter adapter = new RewardAdAdapter(ad, request);

                // The bidding path skips notifyAdLoaded and does not call the callback; onAdReady
                // receives the adapter.
                if (biddingNow) {

                    // 竞价中：交给竞价流程处理
                    onAdReady(request, adapter);

                } else {

                    // 非竞价：直接回调加载成功
                    notifyAdLoaded(request, adNetworkId, ecpm, false);

                    // Called after notifyAdLoaded, with the network id and ecpm already reported.
                    callback.onSuccess(adapter);
                }
            }

            // Caching only logs; it changes no state and calls no callback.
            @Override
            public void onRewardVideoCached() {

                boolean biddingNow = isBiddingEnabled();
                String adNetworkId = MediationUtilsKt.getAdNetworkId(ad);
                Double ecpm = MediationUtilsKt.getEcpm(ad);

                Logger.INSTANCE.d(Decryptor.decrypt(""),
                        keyOf(request) + Decryptor.decrypt("") + adNetworkId +
                                Decryptor.decrypt("") + ecpm + Decryptor.decrypt("") + biddingNow + Decryptor.decrypt("") );
            }
        });
    }

    @Override
    public void destroy() {

        // Base cleanup runs before the ad itself is destroyed.
        super.destroy();

        // 销毁广告实例并清空引用
        if (rewardAd != null) {
            rewardAd.destroy();
        }
        // Cleared in every case, so a second destroy does not destroy the same ad again.
        rewardAd = null;
    }

    @Override
    public Cancelable createCancelable(final Function0<Unit> destroy) {

        // Wrapping the destroy function is left to the mediation helper.
        return MediationUtilsKt.toCancelable(destroy);
    }

    @Override
    public String getName() {
        return Decryptor.decrypt("");
    }

    @Override
    public String getVersion() {
        return Decryptor.decrypt("");
    }
}
