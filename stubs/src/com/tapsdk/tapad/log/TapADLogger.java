// Stand-in for the ad SDK's logger (the SDK is not part of this project): errors go to logcat.
package com.tapsdk.tapad.log;

import android.util.Log;

public class TapADLogger {
    private static final String TAG = "TapAD";

    public static void e(String message, Throwable throwable) {
        Log.e(TAG, String.valueOf(message), throwable);
    }
}
