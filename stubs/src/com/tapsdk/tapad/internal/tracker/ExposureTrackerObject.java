// Stand-in for the ad SDK's exposure tracker (the ad service is not rebuilt): when the service
// enables it, it reports the ad's exposure to its monitor URLs itself, once.
package com.tapsdk.tapad.internal.tracker;

import com.tapsdk.tapad.MonitorReporter;

import java.util.ArrayList;
import java.util.List;

public class ExposureTrackerObject {
    public boolean enabled;
    public List<String> monitorUrls = new ArrayList<>();
    private transient boolean tracked;

    public void track() {
        if (!tracked) {
            tracked = true;
            MonitorReporter.report(monitorUrls, null, null);
        }
    }
}
