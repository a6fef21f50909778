// Stand-in for the ad SDK's overlay holder (the SDK is not part of this project).
package com.tapsdk.tapad.internal.ui.overlay;

public class OverlayHolder {
    public LottieOverlayView overlayView;

    public interface OverlayListener {
        void onOverlayShown();

        void onOverlayDismissed();
    }
}
