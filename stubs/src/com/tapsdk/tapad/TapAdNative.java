// Stand-in for the ad SDK's loader (the ad service is not rebuilt): every load answers on the
// main thread after the call returns, with an ad made from the request when the space id is
// above 0, and with onError otherwise. Nothing answers once the loader is disposed.
package com.tapsdk.tapad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TapAdNative {
    static final int ERROR_INVALID_SPACE_ID = 40001;
    static final int FEED_AD_COUNT = 3;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean disposed;

    TapAdNative(Context context) {
        this.context = context;
    }

    public void loadBannerAd(final AdRequest request, final BannerAdListener listener) {
        answer(request, listener::onError, new Runnable() {
            @Override
            public void run() {
                listener.onBannerAdLoad(new TapBannerAd(context, request));
            }
        });
    }

    public void loadFeedAd(final AdRequest request, final FeedAdListener listener) {
        answer(request, listener::onError, new Runnable() {
            @Override
            public void run() {
                List<TapFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < FEED_AD_COUNT; i++) {
                    ads.add(new TapFeedAd(request, i));
                }
                listener.onFeedAdLoad(ads);
            }
        });
    }

    public void loadInterstitialAd(final AdRequest request, final InterstitialAdListener listener) {
        answer(request, listener::onError, new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialAdLoad(new TapInterstitialAd(request));
            }
        });
    }

    public void loadRewardVideoAd(final AdRequest request, final RewardVideoAdListener listener) {
        answer(request, listener::onError, new Runnable() {
            @Override
            public void run() {
                TapRewardVideoAd ad = new TapRewardVideoAd(request);
                listener.onRewardVideoAdLoad(ad);
                listener.onRewardVideoCached(ad);
            }
        });
    }

    public void loadSplashAd(final AdRequest request, final SplashAdListener listener) {
        answer(request, listener::onError, new Runnable() {
            @Override
            public void run() {
                listener.onSplashAdLoad(new TapSplashAd(request));
            }
        });
    }

    public void dispose() {
        disposed = true;
        mainHandler.removeCallbacksAndMessages(null);
    }

    private void answer(final AdRequest request, final ErrorListener listener, final Runnable onValid) {
        if (disposed) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (request == null || request.spaceId <= 0) {
                    listener.onError(ERROR_INVALID_SPACE_ID,
                            "space id " + (request == null ? "null" : request.spaceId) + " is not valid");
                } else {
                    onValid.run();
                }
            }
        });
    }

    interface ErrorListener {
        void onError(int code, String message);
    }

    public interface BannerAdListener {
        void onError(int code, String message);

        void onBannerAdLoad(TapBannerAd ad);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TapFeedAd> ads);
    }

    public interface InterstitialAdListener {
        void onError(int code, String message);

        void onInterstitialAdLoad(TapInterstitialAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TapRewardVideoAd ad);

        void onRewardVideoCached(TapRewardVideoAd ad);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onSplashAdLoad(TapSplashAd ad);
    }
}
