// Stand-in for the ad SDK's splash ad (the ad service is not rebuilt): a plain view naming the
// ad, with a skip control that shows the seconds left; skip reports onAdSkip and the end of the
// countdown onAdTimeOver.
package com.tapsdk.tapad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TapSplashAd extends StandInAd {
    static final int COUNTDOWN_SECONDS = 5;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdInteractionListener listener;
    private int secondsLeft = COUNTDOWN_SECONDS;

    TapSplashAd(AdRequest request) {
        super(request, "开屏广告");
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getSplashView(Context context) {
        FrameLayout frame = new FrameLayout(context);
        View adView = createAdView(context);
        frame.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                dp(context, 480)));
        final TextView skip = createControl(context, skipText());
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (disposed) {
                    return;
                }
                handler.removeCallbacksAndMessages(null);
                if (listener != null) listener.onAdSkip();
            }
        });
        frame.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        handler.removeCallbacksAndMessages(null);
        secondsLeft = COUNTDOWN_SECONDS;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (disposed) {
                    return;
                }
                secondsLeft--;
                skip.setText(skipText());
                if (secondsLeft > 0) {
                    handler.postDelayed(this, 1000);
                } else if (listener != null) {
                    listener.onAdTimeOver();
                }
            }
        }, 1000);
        return frame;
    }

    @Override
    void reportShow(View view) {
        if (listener != null) listener.onAdShow();
    }

    @Override
    void reportValidShow(View view) {
        if (listener != null) listener.onAdValidShow();
    }

    @Override
    void reportClick(View view) {
        if (listener != null) listener.onAdClick();
    }

    private String skipText() {
        return "跳过 " + secondsLeft;
    }

    @Override
    public void dispose() {
        super.dispose();
        handler.removeCallbacksAndMessages(null);
    }

    public interface AdInteractionListener {
        void onAdSkip();

        void onAdTimeOver();

        void onAdClick();

        void onAdShow();

        void onAdValidShow();
    }
}
