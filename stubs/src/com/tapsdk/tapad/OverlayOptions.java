// Stand-in for the ad SDK's overlay options (the SDK is not part of this project).
package com.tapsdk.tapad;

public class OverlayOptions {
    public boolean pauseOnShow;
}
