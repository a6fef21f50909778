package com.tapsdk.tapad;

import com.tapsdk.tapad.model.entities.AdInfo;
import com.tapsdk.tapad.stub.activity.Stub_Standard_Landscape_Activity;

/**
 * Passes the events of the ad the reward screen shows on to the screen's trackEvent. Events of an
 * ad the screen no longer shows are dropped.
 */
public class AdEventCallback {
    private final Stub_Standard_Landscape_Activity activity;
    private final AdInfo adInfo;

    public AdEventCallback(Stub_Standard_Landscape_Activity activity, AdInfo adInfo) {
        this.activity = activity;
        this.adInfo = adInfo;
    }

    public void onEvent(AdEvent event) {
        if (activity.adInfo == adInfo) {
            activity.trackEvent(event);
        }
    }
}
