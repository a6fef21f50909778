// Stand-in for the ad SDK's reward video ad (the ad service is not rebuilt): the ad as the
// service would send it, made from the request; showing it opens the SDK's reward screen, whose
// events reach the ad's RewardAdInteractionListener.
package com.tapsdk.tapad;

import android.app.Activity;
import android.content.Intent;

import com.tapsdk.tapad.model.entities.AdInfo;
import com.tapsdk.tapad.model.entities.AppInfo;
import com.tapsdk.tapad.model.entities.ImageInfo;
import com.tapsdk.tapad.model.entities.InteractionInfo;
import com.tapsdk.tapad.model.entities.MaterialInfo;
import com.tapsdk.tapad.model.entities.TagDetail;
import com.tapsdk.tapad.model.entities.TrackBackData;
import com.tapsdk.tapad.model.entities.VideoInfo;
import com.tapsdk.tapad.stub.activity.Stub_Standard_Landscape_Activity;

import java.util.UUID;

public class TapRewardVideoAd extends StandInAd {
    static final int INCENTIVE_SECONDS = 15;
    static final String SITE = "https://ad.example.com/";

    RewardAdInteractionListener listener;

    TapRewardVideoAd(AdRequest request) {
        super(request, "激励视频广告");
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        if (disposed) {
            return;
        }
        int id = AdCallbackRegistry.register(new AdCallbackRegistry.AdCallback() {
            @Override
            public void onReward(int rewardAmount, String rewardName) {
                if (listener != null) {
                    listener.onRewardVerify(TapRewardVideoAd.this, true, rewardAmount, rewardName, 0, request.extra1);
                }
            }

            @Override
            public void onVideoComplete() {
                if (listener != null) listener.onVideoComplete(TapRewardVideoAd.this);
            }

            @Override
            public void onVideoError() {
                if (listener != null) listener.onVideoError(TapRewardVideoAd.this);
            }

            @Override
            public void onExposure(ViewabilityParams params) {
                if (listener != null) listener.onAdShow(TapRewardVideoAd.this);
                if (listener != null) listener.onAdValidShow(TapRewardVideoAd.this);
            }

            @Override
            public void onRender(RenderParams params) {
            }

            @Override
            public void onClose(CloseReason reason) {
                if (listener != null) listener.onAdClose(TapRewardVideoAd.this);
            }

            @Override
            public void onSkip() {
                if (listener != null) listener.onSkippedVideo(TapRewardVideoAd.this);
            }

            @Override
            public void requestNextAd(AdCallbackWrapper wrapper) {
                // the stand-in service has no further ad for this placement
                wrapper.listener.onNoMoreAd();
            }

            @Override
            public void onEvent(AdEvent event) {
                if (event.type == AdEvent.TYPE_CLICK && listener != null) {
                    listener.onAdClick(TapRewardVideoAd.this);
                }
            }
        });
        activity.startActivity(new Intent(activity, Stub_Standard_Landscape_Activity.class)
                .putExtra("data", createAdInfo(request))
                .putExtra("request", request)
                .putExtra("c_id", id));
    }

    /**
     * What the service sends for the request. The host names a reward only on its landscape
     * placement, so such a request gets a landscape video (a wide cover: the horizontal screen)
     * and any other a portrait one. No video file ships: the video URL is empty and the cover
     * stands in.
     */
    static AdInfo createAdInfo(AdRequest request) {
        boolean landscape = request.rewardName != null;
        String subject = request.query == null ? "" : request.query;
        String page = SITE + "app/" + request.spaceId;
        AdInfo ad = new AdInfo();
        ad.trackId = UUID.randomUUID().toString();
        ad.trackBackData = new TrackBackData("space=" + request.spaceId + "&user=" + request.userId);
        ad.appInfo = new AppInfo();
        ad.appInfo.appIcon = new ImageInfo(page + "/icon.png", 512, 512);
        ad.appInfo.version = "1." + request.spaceId % 10 + ".0";
        ad.appInfo.supplier = "示例发行商";
        ad.appInfo.describeUrl = page + "/describe";
        ad.appInfo.privacyUrl = page + "/privacy";
        ad.appInfo.permissionUrl = page + "/permission";
        ad.materialInfo = new MaterialInfo();
        ad.materialInfo.title = subject + "游戏 · 示例";
        ad.materialInfo.description = "看完视频领取奖励，体验" + subject + "对决";
        VideoInfo video = new VideoInfo();
        video.videoUrl = "";
        video.coverImage = landscape ? new ImageInfo(page + "/cover_h.jpg", 1280, 720)
                : new ImageInfo(page + "/cover_v.jpg", 720, 1280);
        ad.materialInfo.videoInfoList.add(video);
        ad.btnInteractionInfo = new InteractionInfo();
        ad.btnInteractionInfo.interactionType = 1;
        ad.incentiveTime = INCENTIVE_SECONDS;
        // a click on the ad while the popup shows brings the reward forward
        ad.extra = "{\"enabled\": true}";
        ad.highlightTags.add(new TagDetail(subject));
        ad.rewardPopupConfig = new RewardPopupConfig();
        // styles 1 to 4 show the popup during the video (5 shows a click banner instead)
        ad.rewardPopupConfig.style = 1 + request.spaceId % 4;
        ad.rewardPopupConfig.showAtSeconds = INCENTIVE_SECONDS - 5;
        ad.rewardPopupConfig.accelerateSeconds = 3;
        ad.rewardPopupConfig.closeDelaySeconds = 3;
        ad.notificationConfig = new NotificationConfig();
        ad.notificationConfig.topMargin = 60;
        ad.notificationConfig.delaySeconds = 2;
        ad.notificationConfig.durationSeconds = 5;
        return ad;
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
