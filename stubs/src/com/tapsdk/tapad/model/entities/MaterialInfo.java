// Stand-in for the ad SDK's entity (the ad service is not rebuilt): the ad's texts and videos.
package com.tapsdk.tapad.model.entities;

import java.util.ArrayList;
import java.util.List;

public class MaterialInfo {
    public String title;
    public String description;
    public List<VideoInfo> videoInfoList = new ArrayList<>();
}
