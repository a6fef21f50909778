package com.tapsdk.tapad.internal.reward.views;

import android.os.CountDownTimer;

/**
 * Counts the experience time after an action. Each tick keeps the time still to go in
 * dialog.durationMs, so a retry asks only for the rest, and tells the listener the ad is still
 * open. At the end the reward is ready, and the next return to the host shows it earned.
 */
public class ProgressTimer extends CountDownTimer {
    private final RewardPopupDialog dialog;

    public ProgressTimer(RewardPopupDialog dialog, long durationMs) {
        super(durationMs, 1000);
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        dialog.durationMs = millisUntilFinished;
        if (dialog.rewardPopupListener != null) {
            dialog.rewardPopupListener.onOpen();
        }
    }

    @Override
    public void onFinish() {
        dialog.durationMs = 0;
        dialog.resultShown = true;
        if (dialog.rewardPopupListener != null) {
            dialog.rewardPopupListener.onRewardReady();
        }
    }
}
