package com.tapsdk.tapad;

import android.view.View;

import com.tapsdk.tapad.stub.activity.Stub_Standard_Landscape_Activity;

/**
 * A tap on the reward screen's notification: it goes away, and the tap is handled as one on the
 * playing page's banner (the reward popup may take it over, else it is a click on the ad).
 */
public class NotificationCallback implements View.OnClickListener {
    private final Stub_Standard_Landscape_Activity activity;

    public NotificationCallback(Stub_Standard_Landscape_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        view.setVisibility(View.GONE);
        if (!activity.onRewardOverlayClose("notification")) {
            AdClickHandler.clickAd(activity, activity.adInfo, activity.impressionHelper, "notification");
        }
    }
}
