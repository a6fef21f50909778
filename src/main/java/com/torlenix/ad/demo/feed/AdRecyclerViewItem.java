/*
 * Wraps one loaded feed ad so it can sit in a list as an item.
 */
package com.torlenix.ad.demo.feed;

import com.tapsdk.tapad.TapFeedAd;

public class AdRecyclerViewItem extends RecyclerViewItem {
    public final TapFeedAd tapFeedAd;

    public AdRecyclerViewItem(TapFeedAd tapFeedAd) {this.tapFeedAd = tapFeedAd;}
}
