// Stand-in for the ad SDK's banner ad (the ad service is not rebuilt): a plain view naming the
// ad, with a close control that reports close.
package com.tapsdk.tapad;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TapBannerAd extends StandInAd {
    private final Context context;
    private View bannerView;
    private BannerInteractionListener listener;

    TapBannerAd(Context context, AdRequest request) {
        super(request, "Banner 广告");
        this.context = context;
    }

    public void setBannerInteractionListener(BannerInteractionListener listener) {
        this.listener = listener;
    }

    public View getBannerView() {
        if (disposed) {
            return null;
        }
        if (bannerView == null) {
            FrameLayout frame = new FrameLayout(context);
            frame.addView(createAdView(context), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            View close = createControl(context, "×");
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!disposed && listener != null) listener.onAdClose();
                }
            });
            frame.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            bannerView = frame;
        }
        return bannerView;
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

    public interface BannerInteractionListener {
        void onAdShow();

        void onAdClose();

        void onAdClick();

        void onAdValidShow();
    }
}
