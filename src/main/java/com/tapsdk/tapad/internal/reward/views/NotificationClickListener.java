package com.tapsdk.tapad.internal.reward.views;

import android.view.View;

/**
 * A click on the popup's notification takes the action path and hides the notification.
 */
public class NotificationClickListener implements View.OnClickListener {
    private final RewardPopupDialog dialog;

    public NotificationClickListener(RewardPopupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        v.setVisibility(View.GONE);
        RewardPopupDialog.performAction(dialog, RewardPopupDialog.DEFAULT_STATE);
    }
}
