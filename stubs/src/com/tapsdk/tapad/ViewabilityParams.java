// Stand-in for the ad SDK's exposure report (the ad service is not rebuilt): how much of the ad
// was seen, for how long, and the extra values the screen adds.
package com.tapsdk.tapad;

import java.util.HashMap;
import java.util.Map;

public class ViewabilityParams {
    public final int visiblePercent;
    public final long minDurationMs;
    public final Map<String, Object> params;

    public ViewabilityParams(ViewabilityParamsBuilder builder) {
        visiblePercent = builder.visiblePercent;
        minDurationMs = builder.minDurationMs;
        params = new HashMap<>(builder.params);
    }

    public static class ViewabilityParamsBuilder {
        public int visiblePercent;
        public long minDurationMs;
        final Map<String, Object> params = new HashMap<>();

        public ViewabilityParamsBuilder put(Object value, String key) {
            params.put(key, value);
            return this;
        }
    }
}
