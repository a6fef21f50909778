// Stand-in for the ad SDK's reward countdown (the SDK is not part of this project): keeps the
// controller's remaining time and reports each tick, then the end of the count.
package com.tapsdk.tapad;

import android.os.CountDownTimer;

public class RewardCountDownTimer extends CountDownTimer {
    static final long INTERVAL_MS = 250L;

    private final RewardTimerController controller;

    public RewardCountDownTimer(RewardTimerController controller, long millis) {
        super(millis, INTERVAL_MS);
        this.controller = controller;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        controller.remainingMs = millisUntilFinished;
        controller.listener.onTick(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        controller.timer = null;
        controller.countdownFinished(true);
    }
}
