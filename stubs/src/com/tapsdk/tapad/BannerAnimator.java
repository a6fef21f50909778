// Stand-in for the ad SDK's banner animation (the SDK is not part of this project): a short pulse
// of the banner's action button.
package com.tapsdk.tapad;

import android.view.View;

public class BannerAnimator {
    private final View target;

    public BannerAnimator(View target) {
        this.target = target;
    }

    public void start() {
        target.animate().scaleX(1.1f).scaleY(1.1f).setDuration(300L)
                .withEndAction(() -> target.animate().scaleX(1f).scaleY(1f).setDuration(300L));
    }

    public void stop() {
        target.animate().cancel();
    }

    public void reset() {
        target.setScaleX(1f);
        target.setScaleY(1f);
    }
}
