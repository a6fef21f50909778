// Stand-in for the ad SDK's in-video interstitial (the ad service is not rebuilt): the service
// sends none, so none is due, and a show ends at once.
package com.tapsdk.tapad;

import android.app.Activity;

import com.tapsdk.tapad.model.entities.AdInfo;

public class InterstitialManager {

    public boolean shouldShow(Activity activity, AdInfo adInfo) {
        return false;
    }

    public void show(Activity activity, AdInfo adInfo, Listener listener, Runnable onActivation) {
        listener.onDismiss();
    }

    public static class InterstitialManagerHolder {
        public static final InterstitialManager INSTANCE = new InterstitialManager();
    }

    public interface Listener {
        void onShow();

        void onDismiss();
    }
}
