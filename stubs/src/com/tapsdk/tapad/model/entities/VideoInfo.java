// Stand-in for the ad SDK's entity (the ad service is not rebuilt): one video, its cover and
// whether it starts muted (muteMode 0: sound on).
package com.tapsdk.tapad.model.entities;

public class VideoInfo {
    public String videoUrl;
    public ImageInfo coverImage;
    public int muteMode;
}
