// Stand-in for the ad SDK's reward video ad (the ad service is not rebuilt).
package com.tapsdk.tapad;

import android.app.Activity;

public class TapRewardVideoAd extends StandInAd {
    RewardAdInteractionListener listener;

    TapRewardVideoAd(AdRequest request) {
        super(request, "激励视频广告");
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
    }

    public interface RewardAdInteractionListener {
        void onAdShow(TapRewardVideoAd ad);

        void onAdClose(TapRewardVideoAd ad);

        void onVideoComplete(TapRewardVideoAd ad);

        void onVideoError(TapRewardVideoAd ad);

        void onRewardVerify(TapRewardVideoAd ad, boolean rewardVerify, int rewardType, String rewardName,
                            int code, String mediaCustomDataInfo);

        void onSkippedVideo(TapRewardVideoAd ad);

        void onAdClick(TapRewardVideoAd ad);

        void onAdValidShow(TapRewardVideoAd ad);
    }
}
