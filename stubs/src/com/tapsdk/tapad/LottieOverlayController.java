// Stand-in for the ad SDK's Lottie overlay (the SDK is not part of this project): no animation
// renderer ships, so show() shows nothing and leaves no overlay for the screen to wait on.
package com.tapsdk.tapad;

import android.app.Activity;
import android.view.ViewGroup;

import com.tapsdk.tapad.internal.ui.overlay.OverlayHolder;
import com.tapsdk.tapad.model.entities.AdInfo;

public class LottieOverlayController {
    public OverlayHolder holder;
    public OverlayOptions options = new OverlayOptions();

    public LottieOverlayController show() {
        return this;
    }

    public void release() {
        holder = null;
    }

    public interface ClickHandler {
        boolean onClick();
    }

    public static class OverlayControllerBuilder {
        public String scene;
        public ClickHandler clickHandler;
        public ViewGroup container;

        public OverlayControllerBuilder(Activity activity) {
        }

        public OverlayControllerBuilder setAdInfo(AdInfo adInfo) {
            return this;
        }

        public LottieOverlayController build() {
            return new LottieOverlayController();
        }
    }
}
