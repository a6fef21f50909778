// Stand-in for the ad SDK's playback controller (the SDK is not part of this project): holds the
// shown ad and the screen's event callback, and passes each dispatched event to its listeners.
package com.tapsdk.tapad;

import android.app.Activity;

import com.tapsdk.tapad.model.entities.AdInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdPlaybackController {
    public final AdEventCallback callback;
    public final List<PlaybackStateListener> listeners = new CopyOnWriteArrayList<>();
    public AdInfo adInfo;

    public AdPlaybackController(Activity activity, AdEventCallback callback, Object options, AdSourceType sourceType) {
        this.callback = callback;
    }

    public void bind(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void dispatch(Object event) {
        for (PlaybackStateListener listener : listeners) {
            listener.onPlaybackEvent(event);
        }
    }
}
