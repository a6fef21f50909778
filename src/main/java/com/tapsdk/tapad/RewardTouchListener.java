package com.tapsdk.tapad;

import android.view.MotionEvent;
import android.view.View;

import com.tapsdk.tapad.internal.reward.views.RewardPopupDialog;

/**
 * A touch on the popup's content outside its controls (a tap, or the slide the hint asks for)
 * acts as the popup's button once the finger lifts.
 */
public class RewardTouchListener implements View.OnTouchListener {
    private final RewardPopupDialog dialog;

    public RewardTouchListener(RewardPopupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            new RewardButtonListener(dialog).onClick(v);
        }
        return true;
    }
}
