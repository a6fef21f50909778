/*
 * Video feed tab: works like the picture tab, but loads the video space id into video rows and
 * adds an autoplay policy to its render options.
 */
package com.torlenix.ad.demo.feed;

import com.tapsdk.tapad.TapFeedAd;
import com.tapsdk.tapad.feed.FeedOption;
import com.tapsdk.tapad.feed.VideoOption;
import com.torlenix.ad.demo.utils.AdSpaceIdParser;

/**
 * The 视频 tab: feed ads for the video space id, each a VideoAdRecyclerViewItem.
 */
public class VideoFeedAdFragment extends FeedAdFragment {

    public VideoFeedAdFragment() {
        super("视频");
    }

    @Override
    int spaceId() {
        return AdSpaceIdParser.getFeedIds().videoId;
    }

    @Override
    FeedOption feedOption() {
        return new FeedOption.Builder()
                .expressWidth(-1)
                .expressHeight(-2)
                .videoOption(new VideoOption.Builder().autoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI).build())
                .build();
    }

    @Override
    RecyclerViewItem newItem(TapFeedAd ad) {
        return new VideoAdRecyclerViewItem(ad);
    }
}
