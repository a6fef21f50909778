package com.tapsdk.tapad.internal.reward.views;

import android.view.View;

/**
 * The close control on the popup's mask closes the popup.
 */
public class MaskCloseListener implements View.OnClickListener {
    private final RewardPopupDialog dialog;

    public MaskCloseListener(RewardPopupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissAllowingStateLoss();
    }
}
