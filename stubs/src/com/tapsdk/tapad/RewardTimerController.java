// Stand-in for the ad SDK's reward timer (the SDK is not part of this project): counts the
// incentive time down with RewardCountDownTimer while the video plays, and moves through the
// states the reward screen reads: 1 skip hidden until the reward, 2 skip asks to confirm,
// 3 rewarded (skip ends the video), 5 complete page.
package com.tapsdk.tapad;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.tapsdk.tapad.model.entities.AdInfo;
import com.tapsdk.tapad.model.entities.VideoInfo;

import java.util.List;

public class RewardTimerController {
    public int state;
    public boolean rewarded;
    public boolean videoCompleted;
    public boolean ended;
    public long totalMs;
    public long remainingMs;
    // a video that ends after this much play earns the reward
    public long minPlayMs;
    public CountDownTimer timer;
    public final Listener listener;
    public final AdInfo adInfo;

    public RewardTimerController(Activity activity, Listener listener, int incentiveTimeMs, AdRequest request,
                                 AdInfo adInfo, TapAdConfig config) {
        this.listener = listener;
        this.adInfo = adInfo;
        totalMs = incentiveTimeMs;
        remainingMs = incentiveTimeMs;
        minPlayMs = totalMs * config.minPlayPercent / 100;
        state = config.skippableBeforeReward ? 2 : 1;
    }

    public void dispatch(Object event) {
        if (event instanceof RewardEventStart) {
            if (ended || timer != null) {
                return;
            }
            if (remainingMs > 0) {
                timer = new RewardCountDownTimer(this, remainingMs).start();
            } else if (!rewarded) {
                countdownFinished(true);
            }
        } else {
            // pause, the end of play and destroy all stop the count; destroy for good
            stopTimer();
            if (event instanceof DestroyEvent) {
                ended = true;
            }
        }
    }

    public void skipCountdown() {
        if (!ended && !rewarded) {
            stopTimer();
            countdownFinished(false);
        }
    }

    /**
     * Shows the complete page. A reward not yet given is given here: callers end the video only
     * once it has played enough, or after the reward.
     */
    public void end() {
        if (ended) {
            return;
        }
        ended = true;
        stopTimer();
        if (!rewarded) {
            rewarded = true;
            listener.onRewardArrived();
        }
        state = 5;
        if (videoCompleted) {
            listener.onPlayComplete();
        }
        listener.onShowCompletePage();
        listener.onTick(0);
    }

    /** The reward is due: the count reached zero, or was skipped (counted false). */
    void countdownFinished(boolean counted) {
        remainingMs = 0;
        rewarded = true;
        state = 3;
        listener.onRewardArrived();
        listener.onTick(0);
        // Without a video file the cover stands in, and its play lasts the incentive time: a count
        // run to zero ends it, a skipped one leaves it to the skip button. With the custom playtime
        // switch the timer alone ends the looping video.
        if (counted && (!hasVideo(adInfo) || RemoteConfig.get("custom_playtime_switch", Integer.class, -1) == 1)) {
            videoCompleted = true;
            end();
        }
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private static boolean hasVideo(AdInfo adInfo) {
        if (!TextUtils.isEmpty(adInfo.cachedVideoUri)) {
            return true;
        }
        List<VideoInfo> videos = adInfo.materialInfo == null ? null : adInfo.materialInfo.videoInfoList;
        return videos != null && !videos.isEmpty() && !TextUtils.isEmpty(videos.get(0).videoUrl);
    }

    public interface Listener {
        void onRewardArrived();

        void onShowCompletePage();

        void onPlayComplete();

        void onTick(long millisUntilFinished);
    }

    public static class RewardEventStart {
    }

    public static class RewardEventPause {
    }

    public static class RewardEventPlayEnd {
    }
}
