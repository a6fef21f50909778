// Stand-in for the ad SDK's video player (the SDK is not part of this project): plays one source
// on the wrapper's MediaPlayer, prepared asynchronously once the source is set.
package com.tapsdk.tapad;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

public class VideoPlayer {
    public final SurfaceMediaPlayerWrapper playerWrapper;

    public VideoPlayer(SurfaceMediaPlayerWrapper playerWrapper, String trackBackValue, String trackId, String scene) {
        this.playerWrapper = playerWrapper;
    }

    public void setDataSource(Context context, Uri uri) throws IOException {
        MediaPlayer player = playerWrapper.mediaPlayer;
        player.setDataSource(context, uri);
        player.prepareAsync();
    }

    public void setListeners(MediaPlayer.OnPreparedListener prepared, MediaPlayer.OnErrorListener error,
                             MediaPlayer.OnVideoSizeChangedListener sizeChanged) {
        MediaPlayer player = playerWrapper.mediaPlayer;
        if (player != null) {
            player.setOnPreparedListener(prepared);
            player.setOnErrorListener(error);
            player.setOnVideoSizeChangedListener(sizeChanged);
        }
    }

    public void start() {
        if (playerWrapper.mediaPlayer != null) {
            playerWrapper.mediaPlayer.start();
        }
    }

    public void pause() {
        if (playerWrapper.isPlaying()) {
            playerWrapper.mediaPlayer.pause();
        }
    }

    public void setVolume(float left, float right) {
        if (playerWrapper.mediaPlayer != null) {
            playerWrapper.mediaPlayer.setVolume(left, right);
        }
    }

    public void release() {
        if (playerWrapper.mediaPlayer != null) {
            playerWrapper.mediaPlayer.release();
            playerWrapper.mediaPlayer = null;
        }
    }
}
