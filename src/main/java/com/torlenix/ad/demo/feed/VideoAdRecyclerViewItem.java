/*
 * List item holding one feed ad, fixed when the item is constructed.
 */
package com.torlenix.ad.demo.feed;

import com.tapsdk.tapad.TapFeedAd;

@SuppressWarnings("all")
public class VideoAdRecyclerViewItem extends RecyclerViewItem {
    public final TapFeedAd tapFeedAd;

    public VideoAdRecyclerViewItem(TapFeedAd tapFeedAd) {
        this.tapFeedAd = tapFeedAd;
    }
}
