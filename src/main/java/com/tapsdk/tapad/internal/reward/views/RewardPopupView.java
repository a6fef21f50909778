/*
 * Connects the reward screen to RewardPopupDialog. onCreate copies the screen's click request and
 * popup config into the dialog's own fields, then installs a RewardPopupListener that turns each
 * dialog event into a call on the screen's RewardRemindCallback. clickRequest and popupConfig are
 * read only in onCreate, so changing them later does not reach a dialog that was already created.
 * A click forwarded early is parked in pendingTrigger and pendingSource, and onCreateView replays
 * it.
 */
package com.tapsdk.tapad.internal.reward.views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tapsdk.tapad.AdInfo;
import com.tapsdk.tapad.ClickRequest;
import com.tapsdk.tapad.RewardConfig;
import com.tapsdk.tapad.RewardPopupConfig;

/**
 * The reward popup as the reward screen drives it: the screen sets the ad's click request, the
 * popup config and its listener; before the view is created they become the dialog's adInfo,
 * title, rewardConfig, durationMs and listener.
 */
public class RewardPopupView extends RewardPopupDialog {
    public String trackId;
    public ClickRequest clickRequest;
    public RewardPopupConfig popupConfig;
    /** Delay before the close text shows; 0 runs the give-up countdown instead. */
    public long delayMs;
    public RewardRemindCallback listener;
    /** A click the screen forwarded before the view existed; triggered once it does. */
    public boolean pendingTrigger;
    public String pendingSource;

    public interface RewardRemindCallback {
        void onAccelerate();

        /**
         * Receives the share of experience time already spent, as a percent; onRewardReady sends
         * 100.
         */
        void onProgress(int progress);

        void onDismiss();

        void onCloseClick();

        void refreshRewardText();

        void onShortcutClick(int type);

        void onShow();
    }

    /** In accelerate mode a click on the ad under the popup counts as the popup's action. */
    public boolean isAccelerateMode() {
        // This is false whenever the request or its extra config is missing.
        return clickRequest != null && clickRequest.extraConfig != null && clickRequest.extraConfig.enabled;
    }

    public void triggerClick(String source) {
        // The source is stored even when the view does not exist yet, but the action runs only
        // once contentView exists. Nothing is queued here: the caller sets pendingTrigger so the
        // click is replayed later.
        pendingSource = source;
        if (contentView != null) {
            performAction(this, DEFAULT_STATE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (clickRequest != null) {
            adInfo = new AdInfo();
            adInfo.appIconUrl = clickRequest.iconUrl;
            adInfo.appTitle = clickRequest.title;
            adInfo.appDesc = clickRequest.description;
            // Only interaction type 1 marks a download ad.
            adInfo.isDownloadAd = clickRequest.interactionType == 1;
            title = clickRequest.title;
        }
        if (popupConfig != null) {
            rewardConfig = new RewardConfig();
            rewardConfig.popupStyle = popupConfig.style;
            // The one accelerate time serves as both the experience time and the download time.
            rewardConfig.experienceSeconds = popupConfig.accelerateSeconds;
            rewardConfig.downloadSeconds = popupConfig.accelerateSeconds;
            // A positive delay selects close mode 1 with whole seconds, so 2500 ms gives
            // closeDelaySeconds 2; a delay of 0 gives mode 0.
            rewardConfig.closeMode = delayMs > 0 ? 1 : 0;
            rewardConfig.closeDelaySeconds = (int) (delayMs / 1000);
            durationMs = popupConfig.accelerateSeconds * 1000L;
        }
        rewardPopupListener = new RewardPopupListener() {
            @Override
            public void onOpen() {
                if (listener != null && rewardConfig.experienceSeconds > 0) {
                    // Turns the milliseconds left into the percent spent. With 10 experience
                    // seconds and 4000 ms left, 4000 / 10 / 10 = 40, so progress is 60. The guard
                    // keeps a zero time from dividing.
                    listener.onProgress((int) (100 - durationMs / 10 / rewardConfig.experienceSeconds));
                }
            }

            @Override
            public void onDialogDismiss() {
                if (listener != null) listener.onDismiss();
            }

            @Override
            public void onRewardReady() {
                if (listener == null) return;
                listener.onProgress(100);
                listener.onAccelerate();
                listener.refreshRewardText();
            }

            @Override
            public void onAction(int code) {
                if (listener != null) listener.onShortcutClick(code);
            }

            @Override
            public void onRetry() {
                if (listener != null) listener.refreshRewardText();
            }

            @Override
            public void onDialogStart() {
                if (listener != null) listener.onShow();
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null && pendingTrigger) {
            // The flag is cleared before the call, so the forwarded click replays only once.
            pendingTrigger = false;
            triggerClick(pendingSource);
        }
        return view;
    }
}
