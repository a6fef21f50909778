// Stand-in for the ad SDK's click gate (the SDK is not part of this project): lets one action
// through, then none for a second, so a double tap acts once.
package com.tapsdk.tapad;

import android.os.SystemClock;

public class ExposureGate {
    static final long INTERVAL_MS = 1000L;

    private long lastMs = -INTERVAL_MS;

    public synchronized boolean tryAcquire() {
        long now = SystemClock.uptimeMillis();
        if (now - lastMs < INTERVAL_MS) {
            return false;
        }
        lastMs = now;
        return true;
    }
}
