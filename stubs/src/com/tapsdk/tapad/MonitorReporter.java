// Stand-in for the ad SDK's monitor reporting (the ad service is not rebuilt): each URL the SDK
// would call is written to logcat with its headers' count.
package com.tapsdk.tapad;

import android.util.Log;

import com.tapsdk.tapad.model.entities.DynamicHeader;

import java.util.HashMap;
import java.util.List;

public class MonitorReporter {
    public static void report(List<String> urls, HashMap<String, String> params, List<DynamicHeader> headers) {
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            Log.i("TapAD", "monitor " + url + " params=" + params + " headers=" + (headers == null ? 0 : headers.size()));
        }
    }
}
