// Stand-in for the ad SDK's entry point (the SDK and its ad service are not part of this
// project): hands out a TapAdNative bound to the caller's context, and holds the SDK's settings.
package com.tapsdk.tapad;

import android.content.Context;

public class TapAdManager {
    private static final TapAdManager INSTANCE = new TapAdManager();

    public final TapAdConfig tapAdConfig = new TapAdConfig();

    public static TapAdManager get() {
        return INSTANCE;
    }

    public TapAdNative createAdNative(Context context) {
        return new TapAdNative(context);
    }
}
