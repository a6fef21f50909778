// Stand-in for the ad SDK's animation view (the SDK is not rebuilt): a plain image view; playing
// the animation is a renderer's work, so a one-shot animation ends as soon as it is set.
package com.tapsdk.tapad.internal.ui.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class DirichletLottieView extends ImageView {
    private boolean loop;
    private boolean autoPlay;
    private Runnable onAnimationEnd;
    public String animationUrl;

    public DirichletLottieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoScaleToFill(boolean autoScaleToFill) {
        setScaleType(autoScaleToFill ? ScaleType.FIT_XY : ScaleType.FIT_CENTER);
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setRepeatCount(int repeatCount) {
        loop = repeatCount < 0;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setOnAnimationEnd(Runnable onAnimationEnd) {
        this.onAnimationEnd = onAnimationEnd;
    }

    public void setAnimationFromUrl(String url) {
        animationUrl = url;
        if (autoPlay && !loop && onAnimationEnd != null) {
            post(onAnimationEnd);
        }
    }
}
