// Stand-in for the ad SDK's feed render options (the SDK is not part of this project): the size
// the stand-in's TapFeedAd renders its view at.
package com.tapsdk.tapad.feed;

public class FeedOption {
    public final int expressWidth;
    public final int expressHeight;
    public final VideoOption videoOption;

    private FeedOption(Builder builder) {
        expressWidth = builder.expressWidth;
        expressHeight = builder.expressHeight;
        videoOption = builder.videoOption;
    }

    public static class Builder {
        private int expressWidth = -1;
        private int expressHeight = -2;
        private VideoOption videoOption;

        public Builder expressWidth(int width) {
            expressWidth = width;
            return this;
        }

        public Builder expressHeight(int height) {
            expressHeight = height;
            return this;
        }

        public Builder videoOption(VideoOption option) {
            videoOption = option;
            return this;
        }

        public FeedOption build() {
            return new FeedOption(this);
        }
    }
}
