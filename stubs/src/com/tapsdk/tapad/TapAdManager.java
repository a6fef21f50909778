// Stand-in for the ad SDK's entry point (the SDK and its ad service are not part of this
// project): hands out a TapAdNative bound to the caller's context.
package com.tapsdk.tapad;

import android.content.Context;

public class TapAdManager {
    private static final TapAdManager INSTANCE = new TapAdManager();

    public static TapAdManager get() {
        return INSTANCE;
    }

    public TapAdNative createAdNative(Context context) {
        return new TapAdNative(context);
    }
}
