package com.tapsdk.tapad.stub.activity;

import android.media.MediaPlayer;
import android.view.View;

import com.tapsdk.tapad.model.entities.AdInfo;

/**
 * The player is prepared: the video has sound to play, at the volume soundState gives. The
 * surface takes the cover's place, and playback and the reward timer start unless something
 * covers the video (tryResume).
 */
final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    private final Stub_Standard_Landscape_Activity activity;
    private final AdInfo adInfo;

    VideoPreparedListener(Stub_Standard_Landscape_Activity activity, AdInfo adInfo) {
        this.activity = activity;
        this.adInfo = adInfo;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (activity.videoPlayer == null || activity.adInfo != adInfo || activity.isFinishing()) {
            return;
        }
        activity.hasVideoSound = true;
        float volume = activity.soundState == 1 ? 1f : 0f;
        activity.videoPlayer.setVolume(volume, volume);
        activity.videoSurfaceView.setVisibility(View.VISIBLE);
        activity.coverImage.setVisibility(View.GONE);
        activity.tryResume();
        if (activity.exposureTracker != null) {
            activity.exposureTracker.startTracking();
        }
    }
}
