/*
 * Checks the feed list screen, whose ViewPager holds a video tab and a picture tab, each a
 * fragment whose view is a RecyclerView of ads. Helpers open the screen from the menu, read the
 * messages of the shared AdLogViewModel and find a tab's list by fragment class. The tests cover
 * rows, clicks, tab switching, clearing and closing the log overlay, back handling and a refused
 * video space id.
 */
package com.torlenix.ad.demo.feed;

import android.arch.lifecycle.ViewModelProvider;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torlenix.ad.demo.AppDriver;
import com.torlenix.ad.demo.R;
import com.torlenix.ad.demo.logs.AdLogViewModel;
import com.torlenix.ad.demo.logs.CallbackLogAdapter.CallbackLogEntry;
import com.torlenix.ad.demo.utils.AdSpaceIdParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FeedRecyclerViewActivityTest {

    /**
     * Taps the feed entry on the menu, then the list entry on the TapFeedViewActivity screen that
     * opens.
     */
    private static AppDriver openList() {
        AppDriver app = AppDriver.start();
        app.click("信息流广告");
        app.click("信息流列表");
        return app;
    }

    private static List<String> logs(AppDriver app) {
        List<String> messages = new ArrayList<>();
        // With the activity as owner, ViewModelProvider returns the AdLogViewModel the screen
        // already holds, so this reads the live log. NewInstanceFactory only builds a new model if
        // none is stored.
        for (CallbackLogEntry entry : new ViewModelProvider((FragmentActivity) app.front(),
                new ViewModelProvider.NewInstanceFactory()).get(AdLogViewModel.class).getEntries()) {
            messages.add(entry.message);
        }
        return messages;
    }

    private static RecyclerView rows(AppDriver app, Class<? extends Fragment> tab) {
        // Only fragments currently in the activity's fragment manager are searched. If the tab's
        // fragment is not among them, the test fails with its class name.
        for (Fragment fragment : ((FragmentActivity) app.front()).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                // This cast works only because the fragment's root view is the RecyclerView
                // itself.
                return (RecyclerView) fragment.getView();
            }
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    @Test
    public void tabsListTheirAdsAndTheOverlayShowsClearsAndClosesOnBack() {
        AppDriver app = openList();
        assertEquals(3, rows(app, VideoFeedAdFragment.class).getChildCount());
        app.click("信息流广告 2 · 广告位 1033801");

        app.click("大图");
        ViewPager pager = app.front().findViewById(R.id.feedViewPager);
        // The picture tab is at position 1, so video is at 0.
        assertEquals(1, pager.getCurrentItem());
        RecyclerView pictureRows = rows(app, NormalFeedAdFragment.class);
        assertEquals(3, pictureRows.getChildCount());
        assertTrue(app.texts().contains("信息流广告 3 · 广告位 1033802"));

        List<String> logs = logs(app);
        // Messages carry no title and are prefixed by the tab name instead. Row numbers start at
        // 1.
        assertTrue(logs.toString(), logs.contains("视频：广告加载成功，共 3 条"));
        assertTrue(logs.contains("视频：第 3 条广告渲染成功"));
        assertTrue(logs.contains("视频：第 1 条广告展示"));
        assertTrue(logs.contains("视频：第 2 条广告点击"));
        assertTrue(logs.contains("大图：开始请求信息流广告，广告位 ID：1033802"));
        assertTrue(logs.contains("大图：第 3 条广告展示"));

        app.click("查看日志");
        View overlay = app.front().findViewById(R.id.logOverlay);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // The overlay lists the shared log, so a picture-tab message appears among the screen's
        // texts.
        assertTrue(app.texts().contains("大图：开始请求信息流广告，广告位 ID：1033802"));
        app.click("清空");
        assertTrue(logs(app).isEmpty());
        assertTrue(app.texts().contains("暂无日志"));

        // The first back closes the overlay and keeps the list screen. The second back returns to
        // the screen the list was opened from.
        app.back();
        assertEquals(View.GONE, overlay.getVisibility());
        assertTrue(app.front() instanceof FeedRecyclerViewActivity);
        app.back();
        assertTrue(app.front() instanceof TapFeedViewActivity);
    }

    @Test
    public void refusedSpaceIdShowsNoRowsAndLogsAnError() {
        AdSpaceIdParser.FeedIds ids = AdSpaceIdParser.getFeedIds();
        int videoId = ids.videoId;
        // The id is changed before the screen opens because the video tab requests its ads on
        // opening, with no fetch tap. The finally block restores the shared value.
        ids.videoId = 0;
        try {
            AppDriver app = openList();
            // The adapter's item count is checked rather than the child count, so 0 means no items
            // at all, not merely none laid out.
            assertEquals(0, rows(app, VideoFeedAdFragment.class).getAdapter().getItemCount());
            String logs = logs(app).toString();
            assertTrue(logs, logs.contains("视频：请求失败：code="));
            assertFalse(logs, logs.contains("视频：广告加载成功"));
        } finally {
            ids.videoId = videoId;
        }
    }
}
