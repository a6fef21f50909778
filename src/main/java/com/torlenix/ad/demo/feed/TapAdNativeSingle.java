/*
 * Wraps an ad-native object created from an activity and publishes the most recently constructed
 * wrapper in a static field.
 */
package com.torlenix.ad.demo.feed;

import android.app.Activity;

import com.tapsdk.tapad.TapAdManager;
import com.tapsdk.tapad.TapAdNative;

public class TapAdNativeSingle {
    public TapAdNative tapAdNative;
    public static TapAdNativeSingle tapAdNativeInstance ;

    TapAdNativeSingle(Activity pActivity){
        tapAdNative = TapAdManager.get().createAdNative(pActivity);
        tapAdNativeInstance = this;
    }

}
