/*
 * Wraps a mediation SDK rewarded ad as an action shown from an Activity. The base class holds the
 * request payload. The getters report the ad's id, readiness, eCPM, platform code and price by
 * delegating to the ad and to MediationUtilsKt with the MSDK platform. showAd registers one
 * listener that turns the SDK's show, click, close, failure and reward callbacks into base-class
 * state marks, AdEventListener events and a ResultCallback, and then starts playback. release
 * detaches that listener and destroys the ad.
 */
package app.ad.reward.adapter;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

import static common.Album.crypto.Decryptor.decrypt;

import app.mediation.util.MediationUtilsKt;
import app.retry.AdEventListener;
import app.tracking.payload.callback.guard.BaseAction;
import app.tracking.payload.callback.guard.RequestPayload;
import app.tracking.payload.callback.guard.ResultCallback;
import app.tracking.payload.callback.guard.StartGuard;
import app.pool.support.Logger;

public final class RewardAdAdapter extends BaseAction.ActivityAction {

    /**
     * Every getter reads the ad live rather than caching, so values such as readiness and price
     * reflect its state at the moment of the call.
     */
    public final GMRewardAd rewardAd;

    public RewardAdAdapter(
            @NotNull GMRewardAd rewardAd,
            @NotNull RequestPayload payload
    ) {
        // The payload goes to the base action first because Java requires the super call before
        // any other statement, so the null checks can only follow it.
        super(payload);

        Intrinsics.checkNotNullParameter(rewardAd, decrypt(""));
        Intrinsics.checkNotNullParameter(payload, decrypt(""));
        this.rewardAd = rewardAd;
    }

    @NotNull
    @Override
    public String getTag() {
        // This tag heads every log line the adapter and its listener write.
        return decrypt("");
    }

    @Override
    public String getAdId() {
        return MediationUtilsKt.getAdId(this.rewardAd);
    }

    @Override
    public boolean isReady() {
        return this.rewardAd.isReady();
    }

    @Override
    public String getEcpmInfo() {
        GMAdEcpmInfo showEcpm = this.rewardAd.getShowEcpm();
        // When the ad has no show eCPM the method returns null instead of a formatted string, so
        // callers must allow for a missing value.
        return showEcpm == null ? null : MediationUtilsKt.formatEcpm(showEcpm, app.mediation.util.AdPlatform.MSDK);
    }

    @Override
    public Integer getPlatformCode() {
        return MediationUtilsKt.getPlatformCode(app.mediation.util.AdPlatform.MSDK);
    }

    @Override
    public Double getPrice() {
        return MediationUtilsKt.getPrice(this.rewardAd);
    }

    @Override
    public void showAd(@NotNull final Activity activity, @Nullable final ResultCallback callback) {

        Intrinsics.checkNotNullParameter(activity, decrypt(""));

        // The listener is installed before showRewardAd is called, so the ad already has it when
        // its show callbacks start to fire.
        this.rewardAd.setRewardAdListener(new GMRewardedAdListener() {

            @Override
            public void onRewardVerify(@NotNull final RewardItem item) {
                Intrinsics.checkNotNullParameter(item, decrypt(""));
                Logger.INFO.print(getTag(), getPrefix() + decrypt("") + item.rewardVerify() +
                        decrypt("") + item.getRewardName() +
                        decrypt("") + item.getAmount() +
                        decrypt("") + item.getCustomData() + ")");

                // The reward is forwarded only when a callback was given. With a null callback the
                // reward is just logged.
                if (callback != null) {
                    // The StartGuard reads the reward name only when getType is called. Its
                    // not-null check throws at that point if the SDK gave no name.
                    callback.invoke(new StartGuard() {
                        public String getType() {
                            String rewardName = item.getRewardName();
                            Intrinsics.checkNotNullExpressionValue(rewardName,
                                    decrypt("Ew9ONB8FI00wAE8YXCIMEw53NAAE"));
                            return rewardName;
                        }
                    });
                }
            }

            @Override
            public void onRewardedAdClosed() {
                Logger.INFO.print(getTag(), getPrefix()
                        + decrypt("") + getPrice()
                        + decrypt("") + getAdId());
                // The listener is fetched again on each callback, so whichever listener the base
                // class holds at that moment gets the event, and a null one is skipped.
                AdEventListener listener = getListener();
                if (listener != null) {
                    listener.onAdDismissed();
                }
            }

            @Override
            public void onRewardedAdShow() {
                Logger.INFO.print(getTag(), getPrefix() + decrypt("")
                        + getPrice() + decrypt("") + getAdId() + ".");
                // The base action records the show before the impression is reported.
                markShown();
                AdEventListener listener = getListener();
                if (listener != null) {
                    listener.onAdImpression();
                }
            }

            @Override
            public void onRewardedAdShowFail(@NotNull AdError p0) {
                Intrinsics.checkNotNullParameter(p0, decrypt(""));
                // mask 4: the third argument takes its default value
                Logger.log(Logger.INFO, getTag(), getPrefix() + decrypt("")
                        + getPrice() + decrypt("") + getAdId() +
                        decrypt("") + p0, null, 4, null);
                // A show failure only notifies the listener and marks no state, unlike the show
                // and click paths.
                AdEventListener listener = getListener();
                if (listener != null) {
                    listener.onAdShowFail();
                }
            }

            @Override
            public void onRewardClick() {
                Logger.INFO.print(getTag(), getPrefix() + decrypt("")
                        + getPrice() + decrypt("") + getAdId());
                // The click is recorded in the base action before onAdClicked is reported.
                markClicked();
                AdEventListener listener = getListener();
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            // Video error, completion and skip are only logged. None of them reaches the
            // AdEventListener or the ResultCallback.
            @Override
            public void onVideoError() {
                Logger.log(Logger.INFO, getTag(), getPrefix() + decrypt(""), null, 4, null);
            }

            @Override
            public void onVideoComplete() {
                Logger.INFO.print(getTag(), getPrefix() + decrypt(""));
            }

            @Override
            public void onSkippedVideo() {
                Logger.INFO.print(getTag(), getPrefix() + decrypt(""));
            }
        });

        this.rewardAd.showRewardAd(activity);
    }

    @Override
    public void release() {
        Logger.log(Logger.INFO, getTag(), getPrefix() + decrypt(""), null, 4, null);
        // The listener is cleared before destroy, so callbacks from the destroyed ad no longer
        // reach this adapter's listener or callback.
        this.rewardAd.setRewardAdListener(null);
        this.rewardAd.destroy();
    }
}
