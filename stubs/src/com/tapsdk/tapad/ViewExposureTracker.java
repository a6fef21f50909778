// Stand-in for the ad SDK's view exposure tracker (the SDK is not part of this project): once
// tracking starts, it checks the target view until it is shown, then reports the exposure through
// the callback and the bound exposure tracker, once.
package com.tapsdk.tapad;

import android.view.View;

import com.tapsdk.tapad.internal.tracker.ExposureTrackerObject;

public class ViewExposureTracker {
    static final long CHECK_INTERVAL_MS = 200L;

    private final View target;
    private final Runnable callback;
    private ExposureTrackerObject exposureTracker;
    private boolean tracking;
    private boolean reported;

    public ViewExposureTracker(View target, Runnable callback) {
        this.target = target;
        this.callback = callback;
    }

    public void bind(ExposureTrackerObject exposureTracker) {
        this.exposureTracker = exposureTracker;
    }

    public void onPlayStarted() {
        startTracking();
    }

    public void startTracking() {
        if (tracking || reported) {
            return;
        }
        tracking = true;
        target.post(new Runnable() {
            @Override
            public void run() {
                if (!target.isShown()) {
                    target.postDelayed(this, CHECK_INTERVAL_MS);
                    return;
                }
                tracking = false;
                reported = true;
                callback.run();
                if (exposureTracker != null && exposureTracker.enabled) {
                    exposureTracker.track();
                }
            }
        });
    }
}
