// Stand-in for the ad SDK's interaction event (the SDK is not part of this project): type 0 is a
// click on the ad.
package com.tapsdk.tapad;

import java.util.Map;

public class AdEvent {
    public static final int TYPE_CLICK = 0;

    public final int type;
    public final String position;
    public final String element;
    public final String action;
    public final Map<String, Object> extras;

    public AdEvent(AdEventBuilder builder) {
        type = builder.type;
        position = builder.position;
        element = builder.element;
        action = builder.action;
        extras = builder.extras;
    }

    public static class AdEventBuilder {
        final int type;
        public String position;
        public String element;
        public String action;
        public Map<String, Object> extras;

        public AdEventBuilder(int type) {
            this.type = type;
        }
    }
}
