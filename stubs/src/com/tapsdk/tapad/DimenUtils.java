// Stand-in for the ad SDK's dimension helper (the SDK is not part of this project): the same job
// as DensityUtils.dp2px, which it calls.
package com.tapsdk.tapad;

public class DimenUtils {
    public static int dpToPx(int dp) {
        return DensityUtils.dp2px(dp);
    }
}
