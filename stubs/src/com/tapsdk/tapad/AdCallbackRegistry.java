// Stand-in for the ad SDK's callback registry (the SDK is not part of this project): the shown
// ad registers its callback under a fresh id, which the reward screen gets as "c_id".
package com.tapsdk.tapad;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class AdCallbackRegistry {
    public static final Map<Integer, AdCallback> callbacks = new ConcurrentHashMap<>();
    private static final AtomicInteger nextId = new AtomicInteger();

    static int register(AdCallback callback) {
        int id = nextId.incrementAndGet();
        callbacks.put(id, callback);
        return id;
    }

    public interface AdCallback {
        void onReward(int rewardAmount, String rewardName);

        void onVideoComplete();

        void onVideoError();

        void onExposure(ViewabilityParams params);

        void onRender(RenderParams params);

        void onClose(CloseReason reason);

        void onSkip();

        void requestNextAd(AdCallbackWrapper wrapper);

        void onEvent(AdEvent event);
    }
}
