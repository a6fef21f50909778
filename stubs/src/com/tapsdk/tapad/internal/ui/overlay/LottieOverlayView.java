// Stand-in for the ad SDK's overlay view (the SDK is not part of this project): a view that is
// shown until dismissed.
package com.tapsdk.tapad.internal.ui.overlay;

import android.content.Context;
import android.widget.FrameLayout;

public class LottieOverlayView extends FrameLayout {
    public boolean shown;
    public boolean dismissed;

    public LottieOverlayView(Context context) {
        super(context);
    }

    public void dismiss(OverlayDismissMode mode) {
        dismissed = true;
        setVisibility(GONE);
    }

    public enum OverlayDismissMode {
        AUTO_DISMISS
    }
}
