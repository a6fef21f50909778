package com.torlenix.ad.demo.splash;

import com.tapsdk.tapad.TapSplashAd;

/**
 * Holds the portrait splash ad from the host that loads it until PortraitSplashActivity shows it.
 */
public class SplashAdManager {

    private static final SplashAdManager INSTANCE = new SplashAdManager();

    private TapSplashAd cachedPortraitSplashAd;

    public static SplashAdManager getInstance() {
        return INSTANCE;
    }

    public TapSplashAd getCachedPortraitSplashAd() {
        return cachedPortraitSplashAd;
    }

    /**
     * A null ad clears the cache.
     */
    public void cachePortraitSplashAd(TapSplashAd ad) {
        cachedPortraitSplashAd = ad;
    }
}
