/*
 * Base for the feed tabs: subclasses give the space id, the render options and the row type, while
 * this class owns the rows. The view is a RecyclerView whose adapter shares the items list. Once
 * the activity exists, one feed load is requested; its ads are appended to that list and the
 * adapter is told to redraw.
 */
package com.torlenix.ad.demo.feed;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tapsdk.tapad.AdRequest;
import com.tapsdk.tapad.TapAdNative;
import com.tapsdk.tapad.TapFeedAd;
import com.tapsdk.tapad.feed.FeedOption;
import com.torlenix.ad.demo.R;
import com.torlenix.ad.demo.logs.CallbackLogAdapter;
import com.torlenix.ad.demo.logs.FeedLogDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * A feed tab: loads feed ads for its space id on the shared TapAdNative and lists each as a row.
 */
abstract class FeedAdFragment extends Fragment {
    private final String label;

    /**
     * Kept on the fragment rather than the view, so a recreated view's new adapter shows the rows
     * already loaded.
     */
    private final List<RecyclerViewItem> items = new ArrayList<>();
    private FeedAdAdapter adapter;

    FeedAdFragment(String label) {
        this.label = label;
    }

    abstract int spaceId();

    abstract FeedOption feedOption();

    abstract RecyclerViewItem newItem(TapFeedAd ad);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_feed_ad, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A new adapter is built each time the view is created, but always over the same items
        // list.
        adapter = new FeedAdAdapter(items, label, feedOption());
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    /**
     * Loads here, not in onCreate: the activity makes the shared TapAdNative in its own onCreate.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        int spaceId = spaceId();
        FeedLogDelegate.append(getString(R.string.feed_log_fetch_start, label, spaceId), CallbackLogAdapter.LogLevel.INFO);
        AdRequest request = new AdRequest.Builder().withSpaceId(spaceId).build();
        TapAdNativeSingle.tapAdNativeInstance.tapAdNative.loadFeedAd(request, new TapAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                // Once the fragment is detached, getString would throw, so late errors are not
                // logged.
                if (isAdded()) {
                    FeedLogDelegate.append(label + "：" + getString(R.string.feed_log_error, code, message), CallbackLogAdapter.LogLevel.ERROR);
                }
            }

            @Override
            public void onFeedAdLoad(List<TapFeedAd> ads) {
                // A result that arrives after detach is dropped, and items is left untouched.
                if (!isAdded()) {
                    return;
                }
                FeedLogDelegate.append(getString(R.string.feed_log_loaded, label, ads.size()), CallbackLogAdapter.LogLevel.SUCCESS);
                // Each load adds to the rows already there; an empty result logs 0 and adds no
                // rows.
                for (TapFeedAd ad : ads) {
                    items.add(newItem(ad));
                }
                // The whole list is redrawn, which renders each visible row again.
                adapter.notifyDataSetChanged();
            }
        });
    }
}
