package com.tapsdk.tapad;

import android.view.View;

import com.tapsdk.tapad.internal.reward.views.RewardPopupDialog;

/**
 * The popup's button: reports the click and starts the experience time; once the reward is
 * earned it closes the popup, back to the video.
 */
public class RewardButtonListener implements View.OnClickListener {
    private final RewardPopupDialog dialog;

    public RewardButtonListener(RewardPopupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.resultShown) {
            dialog.dismissAllowingStateLoss();
            return;
        }
        RewardPopupDialog.performAction(dialog, RewardPopupDialog.DEFAULT_STATE);
    }
}
