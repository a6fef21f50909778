package com.tapsdk.tapad;

import android.view.View;

import com.tapsdk.tapad.stub.activity.Stub_Standard_Landscape_Activity;

/**
 * A tap on the click overlay banner (popup style 5). While the banner carries the reward the tap
 * opens the reward popup and the banner goes; otherwise, or when no popup opens, it is handled
 * as an overlay click.
 */
public class BannerClickListener implements View.OnClickListener {
    private final Stub_Standard_Landscape_Activity activity;
    private final View bannerView;
    private final boolean needOverlayReward;

    public BannerClickListener(Stub_Standard_Landscape_Activity activity, View bannerView, boolean needOverlayReward) {
        this.activity = activity;
        this.bannerView = bannerView;
        this.needOverlayReward = needOverlayReward;
    }

    @Override
    public void onClick(View view) {
        if (needOverlayReward && activity.onRewardOverlayClose("click_overlay")) {
            bannerView.setVisibility(View.GONE);
            return;
        }
        activity.handleOverlayClick();
    }
}
