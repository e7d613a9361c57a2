// Stand-in for the GroMore mediation SDK (com.bytedance.msdk, not served; ad services are not rebuilt):
// a shown reward video's events.
package com.bytedance.msdk.api.v2.ad.reward;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;

public interface GMRewardedAdListener {
    void onRewardClick();

    void onRewardVerify(RewardItem item);

    void onRewardedAdClosed();

    void onRewardedAdShow();

    void onRewardedAdShowFail(AdError error);

    void onVideoComplete();

    void onVideoError();

    void onSkippedVideo();
}
