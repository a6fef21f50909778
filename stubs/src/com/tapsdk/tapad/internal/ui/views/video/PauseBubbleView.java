// Stand-in for the ad SDK's pause bubble (the SDK is not part of this project): a text bubble.
package com.tapsdk.tapad.internal.ui.views.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class PauseBubbleView extends TextView {
    public PauseBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
