// Stand-in for the ad SDK's player holder (the SDK is not part of this project): the
// MediaPlayer that draws on the video surface.
package com.tapsdk.tapad;

import android.media.MediaPlayer;

public class SurfaceMediaPlayerWrapper {
    public MediaPlayer mediaPlayer = new MediaPlayer();

    public void enableLooping() {
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(true);
        }
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(listener);
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }
}
