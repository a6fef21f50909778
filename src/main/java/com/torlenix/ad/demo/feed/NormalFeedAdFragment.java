/*
 * Picture feed tab: loads the picture space id into plain ad rows, with the same size options as
 * the video tab.
 */
package com.torlenix.ad.demo.feed;

import com.tapsdk.tapad.TapFeedAd;
import com.tapsdk.tapad.feed.FeedOption;
import com.torlenix.ad.demo.utils.AdSpaceIdParser;

/**
 * The 大图 tab: feed ads for the picture space id, each an AdRecyclerViewItem.
 */
public class NormalFeedAdFragment extends FeedAdFragment {

    public NormalFeedAdFragment() {
        super("大图");
    }

    @Override
    int spaceId() {
        // The id comes from AdSpaceIdParser, which is set up when the app starts.
        return AdSpaceIdParser.getFeedIds().pictureId;
    }

    @Override
    FeedOption feedOption() {
        return new FeedOption.Builder()
                .expressWidth(-1)
                .expressHeight(-2)
                .build();
    }

    @Override
    RecyclerViewItem newItem(TapFeedAd ad) {
        return new AdRecyclerViewItem(ad);
    }
}
