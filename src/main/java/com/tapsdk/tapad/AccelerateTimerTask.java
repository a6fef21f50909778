package com.tapsdk.tapad;

import android.view.View;

import com.tapsdk.tapad.stub.activity.Stub_Standard_Landscape_Activity;

import java.util.TimerTask;

/**
 * Hides the accelerate tip again. It runs on the Timer's thread, so the view is touched on the
 * main thread.
 */
public class AccelerateTimerTask extends TimerTask {
    private final Stub_Standard_Landscape_Activity activity;

    public AccelerateTimerTask(Stub_Standard_Landscape_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(() -> {
            View tip = activity.findViewById(R.id.tapad_accelerate_tip);
            if (tip != null) {
                tip.setVisibility(View.GONE);
            }
        });
    }
}
