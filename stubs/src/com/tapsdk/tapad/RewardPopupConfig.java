// Stand-in for the ad SDK's reward popup config sent with an ad (the SDK is not rebuilt).
package com.tapsdk.tapad;

public class RewardPopupConfig {
    /** 1 to 5 pick the popup's look; 5 uses the click overlay instead of the timed popup. */
    public int style;
    public int showAtSeconds;
    /** Seconds of the experience, and the shortened ad time of a download ad. */
    public int accelerateSeconds;
    /** Above 0, the close text shows after it; else a give-up countdown runs. */
    public int closeDelaySeconds;
}
