// Stand-in for the ad SDK's next-ad request (the ad service is not rebuilt): the listener hears
// whether another ad is ready.
package com.tapsdk.tapad;

public class AdCallbackWrapper {
    public AdCallbackListener listener;

    public interface AdCallbackListener {
        void onNextAdReady();

        void onNoMoreAd();
    }
}
