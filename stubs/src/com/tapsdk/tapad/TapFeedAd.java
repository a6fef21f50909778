// Stand-in for the ad SDK's template feed ad (the ad service is not rebuilt): render() builds a
// plain view naming the ad, sized by the FeedOption, and hands it to the ExpressRenderListener.
package com.tapsdk.tapad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tapsdk.tapad.feed.FeedOption;

public class TapFeedAd extends StandInAd {
    static final int ERROR_RENDER = 40002;

    private ExpressRenderListener listener;

    TapFeedAd(AdRequest request, int index) {
        super(request, "信息流广告 " + (index + 1));
    }

    public void setExpressRenderListener(ExpressRenderListener listener) {
        this.listener = listener;
    }

    public void render(Context context, FeedOption option) {
        if (listener == null) {
            return;
        }
        if (disposed || context == null) {
            listener.onRenderFail(null, this, ERROR_RENDER, disposed ? "ad is disposed" : "no context");
            return;
        }
        View view = createAdView(context);
        int width = option == null ? ViewGroup.LayoutParams.MATCH_PARENT : option.expressWidth;
        int height = option == null ? ViewGroup.LayoutParams.WRAP_CONTENT : option.expressHeight;
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        listener.onRenderSuccess(view);
    }

    @Override
    void reportShow(View view) {
        if (listener != null) listener.onAdShow(view);
    }

    @Override
    void reportValidShow(View view) {
        if (listener != null) listener.onAdValidShow(view);
    }

    @Override
    void reportClick(View view) {
        if (listener != null) listener.onAdClicked(view);
    }

    public interface ExpressRenderListener {
        void onAdClicked(View view);

        void onAdShow(View view);

        void onAdValidShow(View view);

        void onAdClosed(View view);

        void onRenderSuccess(View view);

        void onRenderFail(View view, TapFeedAd ad, int code, String msg);
    }
}
