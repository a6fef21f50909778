// Stand-in for the ad SDK's density helper (the SDK is not rebuilt).
package com.tapsdk.tapad;

import android.content.res.Resources;

public class DensityUtils {
    public static int dp2px(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
