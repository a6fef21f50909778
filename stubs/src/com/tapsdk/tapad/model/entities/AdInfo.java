// Stand-in for the ad SDK's ad entity (the ad service is not rebuilt): what the service sends for
// one ad. It travels to the reward screen as a Parcelable, written as the JSON it came as.
package com.tapsdk.tapad.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.tapsdk.tapad.NotificationConfig;
import com.tapsdk.tapad.RewardPopupConfig;
import com.tapsdk.tapad.internal.tracker.TapADTrackerObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdInfo implements Parcelable {
    private static final Gson GSON = new Gson();

    public String trackId;
    public TrackBackData trackBackData;
    public AppInfo appInfo;
    public MaterialInfo materialInfo;
    public InteractionInfo btnInteractionInfo;
    // seconds of play that earn the reward
    public int incentiveTime;
    public String cachedVideoUri;
    public String extra;
    public List<TagDetail> highlightTags = new ArrayList<>();
    public List<String> viewMonitorUrls = new ArrayList<>();
    public List<String> clickMonitorUrls = new ArrayList<>();
    public TapADTrackerObject tapADTrackerObject = new TapADTrackerObject();
    public NotificationConfig notificationConfig;
    public RewardPopupConfig rewardPopupConfig;
    public String lottieOverlayJson;
    public List<DynamicHeader> viewMonitorHeaders;
    public List<DynamicHeader> clickMonitorHeaders;

    public NotificationConfig getNotificationConfig() {
        return notificationConfig;
    }

    public RewardPopupConfig getRewardPopupObject() {
        return rewardPopupConfig;
    }

    public String getLottieOverlayJson() {
        return lottieOverlayJson;
    }

    public List<DynamicHeader> getViewMonitorHeaderListWrapper() {
        return viewMonitorHeaders == null ? Collections.<DynamicHeader>emptyList() : viewMonitorHeaders;
    }

    public List<DynamicHeader> getClickMonitorHeaderListWrapper() {
        return clickMonitorHeaders == null ? Collections.<DynamicHeader>emptyList() : clickMonitorHeaders;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(GSON.toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AdInfo> CREATOR = new Creator<AdInfo>() {
        @Override
        public AdInfo createFromParcel(Parcel in) {
            return GSON.fromJson(in.readString(), AdInfo.class);
        }

        @Override
        public AdInfo[] newArray(int size) {
            return new AdInfo[size];
        }
    };
}
