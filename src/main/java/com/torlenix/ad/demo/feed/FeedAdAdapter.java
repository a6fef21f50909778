/*
 * Shows one feed tab's ads as RecyclerView rows. Every bind clears the recycled row, sets a fresh
 * render listener on that row's ad and asks the ad to render; the view the SDK hands back goes
 * into the row only when rendering succeeds. The item list belongs to the fragment, which fills it
 * and then notifies; the adapter only reads it.
 */
package com.torlenix.ad.demo.feed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tapsdk.tapad.TapFeedAd;
import com.tapsdk.tapad.feed.FeedOption;
import com.torlenix.ad.demo.R;
import com.torlenix.ad.demo.logs.CallbackLogAdapter;
import com.torlenix.ad.demo.logs.FeedLogDelegate;

import java.util.List;

/**
 * Rows of one feed tab: each bind renders the row's ad and shows the view the SDK hands back.
 * Render, show and click go to FeedLogDelegate under the tab's label.
 */
class FeedAdAdapter extends RecyclerView.Adapter<FeedAdAdapter.AdViewHolder> {
    private final List<RecyclerViewItem> items;
    private final String label;
    private final FeedOption feedOption;

    FeedAdAdapter(List<RecyclerViewItem> items, String label, FeedOption feedOption) {
        this.items = items;
        this.label = label;
        this.feedOption = feedOption;
    }

    @NonNull
    @Override
    public AdViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AdViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_feed_ad, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AdViewHolder holder, int position) {
        RecyclerViewItem item = items.get(position);
        // Items are either VideoAdRecyclerViewItem or AdRecyclerViewItem; any other kind fails the
        // cast.
        TapFeedAd ad = item instanceof VideoAdRecyclerViewItem
                ? ((VideoAdRecyclerViewItem) item).tapFeedAd : ((AdRecyclerViewItem) item).tapFeedAd;
        final ViewGroup container = (ViewGroup) holder.itemView;
        final Context context = container.getContext();
        // Rows are logged from 1, so position 0 appears as ad 1.
        final int number = position + 1;
        // Drops the view a recycled holder still shows from its former ad, so the row stays empty
        // until this ad renders.
        container.removeAllViews();
        ad.setExpressRenderListener(new TapFeedAd.ExpressRenderListener() {
            @Override
            public void onAdClicked(View view) {
                FeedLogDelegate.append(context.getString(R.string.feed_log_click, label, number), CallbackLogAdapter.LogLevel.INFO);
            }

            @Override
            public void onAdShow(View view) {
                FeedLogDelegate.append(context.getString(R.string.feed_log_show, label, number), CallbackLogAdapter.LogLevel.INFO);
            }

            @Override
            public void onAdValidShow(View view) {

            }

            @Override
            public void onAdClosed(View view) {

            }

            @Override
            public void onRenderSuccess(View view) {
                // Clearing again keeps the row to this single rendered view.
                container.removeAllViews();
                container.addView(view);
                FeedLogDelegate.append(context.getString(R.string.feed_log_render_success, label, number), CallbackLogAdapter.LogLevel.SUCCESS);
            }

            @Override
            public void onRenderFail(View view, TapFeedAd ad, int code, String msg) {
                FeedLogDelegate.append(context.getString(R.string.feed_log_render_fail, label, number, code, msg), CallbackLogAdapter.LogLevel.ERROR);
            }
        });
        // Render runs after the listener is set, so its callbacks reach this row's container and
        // number.
        ad.render(context, feedOption);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds only the item view, which the bind uses as the row's container.
     */
    static class AdViewHolder extends RecyclerView.ViewHolder {
        AdViewHolder(View itemView) {
            super(itemView);
        }
    }
}
