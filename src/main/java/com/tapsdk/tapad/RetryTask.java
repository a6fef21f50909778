package com.tapsdk.tapad;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.tapsdk.tapad.internal.reward.views.RewardPopupDialog;

import java.util.TimerTask;

/**
 * Runs on a Timer thread once the turntable has stopped: on the main thread it swaps the turntable
 * for the popup's content with the result, and goes on with the action.
 */
public class RetryTask extends TimerTask {
    private final RewardPopupDialog dialog;

    public RetryTask(RewardPopupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!dialog.isAdded() || dialog.contentView == null) return;
                dialog.contentView.findViewById(R.id.tapad_reward_turntable_container).setVisibility(View.GONE);
                dialog.contentView.findViewById(R.id.tapad_reward_popup_1_container).setVisibility(View.VISIBLE);
                dialog.contentView.findViewById(R.id.tapad_popup_turntable_result_container).setVisibility(View.VISIBLE);
                RewardPopupDialog.performAction(dialog, RewardPopupDialog.DEFAULT_STATE);
            }
        });
    }
}
