// Stand-in for the ad SDK's render report (the ad service is not rebuilt): how the ad was rendered.
package com.tapsdk.tapad;

import java.util.HashMap;
import java.util.Map;

public class RenderParams {
    public final Map<String, String> commonParams;
    public final Map<String, String> extraParams;

    public RenderParams(RenderParamsBuilder builder) {
        commonParams = new HashMap<>(builder.commonParams);
        extraParams = new HashMap<>(builder.extraParams);
    }

    public static class RenderParamsBuilder {
        public final Map<String, String> commonParams = new HashMap<>();
        public final Map<String, String> extraParams = new HashMap<>();
    }
}
