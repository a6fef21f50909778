// Stand-in for the ad SDK's playback listener (the SDK is not part of this project): hears each
// event AdPlaybackController dispatches.
package com.tapsdk.tapad;

public interface PlaybackStateListener {
    void onPlaybackEvent(Object event);
}
