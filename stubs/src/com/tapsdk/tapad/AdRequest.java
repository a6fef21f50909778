// Stand-in for the ad SDK's request (the SDK itself is not part of this project): the fields the
// demo sets, carried to the stand-in ad service and, as a Parcelable, to the SDK's reward screen.
package com.tapsdk.tapad;

import android.os.Parcel;
import android.os.Parcelable;

public class AdRequest implements Parcelable {
    public int spaceId;
    public String query;
    public String extra1;
    public String userId;
    public String rewardName;
    public int rewardAmount;

    AdRequest() {
    }

    protected AdRequest(Parcel in) {
        spaceId = in.readInt();
        query = in.readString();
        extra1 = in.readString();
        userId = in.readString();
        rewardName = in.readString();
        rewardAmount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(spaceId);
        dest.writeString(query);
        dest.writeString(extra1);
        dest.writeString(userId);
        dest.writeString(rewardName);
        dest.writeInt(rewardAmount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AdRequest> CREATOR = new Creator<AdRequest>() {
        @Override
        public AdRequest createFromParcel(Parcel in) {
            return new AdRequest(in);
        }

        @Override
        public AdRequest[] newArray(int size) {
            return new AdRequest[size];
        }
    };

    public static class Builder {
        private final AdRequest request = new AdRequest();

        public Builder withSpaceId(int spaceId) {
            request.spaceId = spaceId;
            return this;
        }

        public Builder withQuery(String query) {
            request.query = query;
            return this;
        }

        public Builder withExtra1(String extra1) {
            request.extra1 = extra1;
            return this;
        }

        public Builder withUserId(String userId) {
            request.userId = userId;
            return this;
        }

        public Builder withRewardName(String rewardName) {
            request.rewardName = rewardName;
            return this;
        }

        public Builder withRewardAmount(int rewardAmount) {
            request.rewardAmount = rewardAmount;
            return this;
        }

        public AdRequest build() {
            return request;
        }
    }
}
