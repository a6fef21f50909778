// Stand-in for the ad SDK's interstitial ad (the ad service is not rebuilt): show() opens a
// dialog with a plain view naming the ad; closing the dialog reports close.
package com.tapsdk.tapad;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class TapInterstitialAd extends StandInAd {
    private InterstitialAdInteractionListener listener;

    TapInterstitialAd(AdRequest request) {
        super(request, "插屏广告");
    }

    public void setInteractionListener(InterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        if (disposed || activity == null || activity.isFinishing()) {
            if (listener != null) listener.onAdError();
            return;
        }
        final Dialog dialog = new Dialog(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(createAdView(activity), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(activity, 240)));
        View close = createControl(activity, "关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        content.addView(close);
        dialog.setContentView(content);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) listener.onAdClose();
            }
        });
        dialog.show();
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

    public interface InterstitialAdInteractionListener {
        void onAdShow();

        void onAdClose();

        void onAdError();

        void onAdValidShow();

        void onAdClick();
    }
}
