/*
 * Shows two tabs of feed ad fragments in a swipeable pager, plus an overlay listing ad callback
 * logs. onCreate gets the log view model, creates the shared ad-native holder, builds the log
 * controller and overlay controls, registers a callback with FeedLogDelegate, then wires the tabs
 * to the pager. Messages reach appendLog through that callback, which forwards them to the
 * controller and increments a running count. The overlay opens from the floating button and closes
 * from the scrim, header or close button. The callback is unregistered in onDestroy.
 */
package com.torlenix.ad.demo.feed;

import android.arch.lifecycle.ViewModelProvider;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.torlenix.ad.demo.R;
import com.torlenix.ad.demo.logs.AdLogController;
import com.torlenix.ad.demo.logs.AdLogViewModel;
import com.torlenix.ad.demo.logs.CallbackLogAdapter;
import com.torlenix.ad.demo.logs.FeedLogDelegate;
import com.torlenix.ad.demo.views.BaseActivity;

public class FeedRecyclerViewActivity extends BaseActivity {

    PagerAdapter pagerAdapter;

    private AdLogController logController;
    private AdLogViewModel logViewModel;
    private FloatingActionButton viewLogsFab;
    private View logOverlay;
    private View logOverlayScrim;
    private ImageButton logCloseButton;
    private Button logClearButton;
    /**
     * Seeded from entries the view model already holds, incremented per appended message and reset
     * to zero on clear.
     */
    private int logCount = 0;


    /**
     * Kept in a final field so the same instance given to register in onCreate is the one given to
     * unregister in onDestroy.
     */
    private final FeedLogDelegate.FeedLogCallback logCallback = new FeedLogDelegate.FeedLogCallback() {
        @Override
        public void appendLog(String message, CallbackLogAdapter.LogLevel level) {
            FeedRecyclerViewActivity.this.appendLog(message, level);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed);

        // Owned by this activity, so the same AdLogViewModel and its entries come back if the
        // activity is recreated after a configuration change.
        logViewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory())
                .get(AdLogViewModel.class);

        setCustomActionBarTitleTextResource(R.string.main_menu_feed);

        // The constructor stores itself as the shared instance used by the feed fragments
        new TapAdNativeSingle(this);
        // Must run before the callback is registered, because appendLog drops messages while
        // logController is still null.
        initLogComponents();
        FeedLogDelegate.register(logCallback);
        initViews();
    }

    private void initViews() {
        TabLayout tabLayout = findViewById(R.id.categoryTabLayout);
        tabLayout.addTab(tabLayout.newTab().setText("视频"));
        tabLayout.addTab(tabLayout.newTab().setText("大图"));

        final ViewPager viewPager = findViewById(R.id.feedViewPager);
        // The page count comes from the tabs added above, here 2, so position 0 is the video
        // fragment and position 1 the normal one.
        final PagerAdapter adapter = new PagerAdapter(
                getSupportFragmentManager(), tabLayout.getTabCount());
        pagerAdapter = adapter;
        viewPager.setAdapter(adapter);
        // Swipes update the selected tab here, and tab taps move the pager in the listener below,
        // keeping the two in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

        });

    }

    private void initLogComponents() {
        logController = new AdLogController(
                findViewById(R.id.callbackLogRecyclerView),
                findViewById(R.id.logEmptyView),
                getString(R.string.main_menu_feed),
                logViewModel
        );
        // For example, 3 entries kept across recreation start the count at 3, not 0.
        logCount = logViewModel.getEntries().size();
        viewLogsFab = findViewById(R.id.viewLogsFab);
        logOverlay = findViewById(R.id.logOverlay);
        logOverlayScrim = findViewById(R.id.logOverlayScrim);
        logCloseButton = findViewById(R.id.logCloseButton);
        logClearButton = findViewById(R.id.logClearButton);
        View headerContainer = findViewById(R.id.logHeaderContainer);

        // Each lookup is null-checked, so a layout without one of these ids just leaves that
        // control unwired.
        if (viewLogsFab != null) {
            viewLogsFab.setOnClickListener(v -> showLogOverlay(true));
        }
        if (logOverlayScrim != null) {
            logOverlayScrim.setOnClickListener(v -> showLogOverlay(false));
        }
        if (headerContainer != null) {
            headerContainer.setOnClickListener(v -> showLogOverlay(false));
        }
        if (logCloseButton != null) {
            logCloseButton.setOnClickListener(v -> showLogOverlay(false));
        }
        if (logClearButton != null) {
            logClearButton.setOnClickListener(v -> {
                if (logController != null) {
                    logController.clear();
                }
                logCount = 0;
                updateLogSummary();
            });
        }

        updateLogSummary();
        // The overlay starts hidden, so the log list appears only after the button is tapped.
        showLogOverlay(false);
    }

    private void appendLog(String message, CallbackLogAdapter.LogLevel level) {
        // Before initLogComponents has run, the message is dropped and the count is left
        // unchanged.
        if (logController == null) {
            return;
        }
        logController.append(message, level);
        logCount++;
        updateLogSummary();
    }

    private void showLogOverlay(boolean visible) {
        if (logOverlay == null) {
            return;
        }
        // GONE keeps the hidden overlay out of layout, and the button is disabled while the
        // overlay is open.
        logOverlay.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (viewLogsFab != null) {
            viewLogsFab.setEnabled(!visible);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open overlay first; only a press with it hidden leaves the activity.
        if (logOverlay != null && logOverlay.getVisibility() == View.VISIBLE) {
            showLogOverlay(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FeedLogDelegate.unregister(logCallback);
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    private void updateLogSummary() {

    }


    /**
     * Builds a new fragment for each position the pager asks for; the count is fixed at
     * construction.
     */
    static class PagerAdapter extends FragmentPagerAdapter {
        private final int num;

        public PagerAdapter(FragmentManager fragmentManager, int num) {
            super(fragmentManager);
            this.num = num;
        }

        @Override
        public Fragment getItem(int pos) {
            return createItem(pos);
        }

        private Fragment createItem(int index) {
            // Position 1 gives the normal feed fragment; 0 and any other index fall back to the
            // video fragment.
            if (1 == index) {
                return new NormalFeedAdFragment();
            }
            return new VideoFeedAdFragment();
        }

        @Override
        public int getCount() {
            return num;
        }
    }


}
