// Stand-in for the ad SDK's pause control (the SDK is not part of this project): a layer over the
// video whose pause button and bubble show while playback is paused.
package com.tapsdk.tapad.internal.ui.views.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class ControlPausedButtonFrameLayout extends FrameLayout {
    public View pauseButton;
    public boolean pressing;
    private PauseBubbleView bubbleView;

    public ControlPausedButtonFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pauseButton = new ImageView(context);
        ((ImageView) pauseButton).setImageResource(android.R.drawable.ic_media_pause);
        pauseButton.setVisibility(GONE);
        addView(pauseButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setBubbleView(PauseBubbleView bubbleView) {
        this.bubbleView = bubbleView;
    }

    public void setPausedState(boolean paused) {
        int visibility = paused ? VISIBLE : GONE;
        pauseButton.setVisibility(visibility);
        if (bubbleView != null) {
            bubbleView.setVisibility(visibility);
        }
    }
}
