/*
 * Drives the banner demo through AppDriver. It opens the banner host, picks the portrait or
 * landscape screen, fetches a banner, and then checks the container, the placeholder, the log
 * overlay and the callback log read through ScreenLog. The tests cover the order of click and
 * close, replacement on a second fetch, back closing the overlay before the screen, the log
 * surviving recreation along with copy and clear, and a refused space id turned into an error
 * entry.
 */
package com.torlenix.ad.demo.banner;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.torlenix.ad.demo.AppDriver;
import com.torlenix.ad.demo.R;
import com.torlenix.ad.demo.logs.CallbackLogAdapter;
import com.torlenix.ad.demo.logs.ScreenLog;
import com.torlenix.ad.demo.utils.AdSpaceIdParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BannerActivityTest {

    @Test
    public void portraitBannerShowsLogsClickAndCloseBringsThePlaceholderBack() {
        AppDriver app = AppDriver.start();
        app.click("Banner 广告");
        app.click("竖屏 Banner");
        Activity screen = app.front();
        FrameLayout container = screen.findViewById(R.id.bannerContainer);
        View placeholder = screen.findViewById(R.id.bannerPlaceholder);

        app.click("获取 Banner 广告");
        // Two children means the container keeps its placeholder, now hidden, and adds exactly one
        // banner view.
        assertEquals(2, container.getChildCount());
        assertEquals(View.GONE, placeholder.getVisibility());
        // The banner view is kept so it can be clicked again after closing. The expected log below
        // ends with onAdClose, so that late click must add no entry.
        View ad = app.find("Banner 广告 · 广告位 1033822");
        app.click("Banner 广告 · 广告位 1033822");
        app.click("×");
        assertEquals(1, container.getChildCount());
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        ad.performClick();

        // The success and bidding lines come before the show callbacks, and 开始展示广告 is logged only
        // after onAdShow and onAdValidShow.
        assertEquals(Arrays.asList(
                "竖屏 Banner: 开始请求广告，广告位 ID：1033822",
                "竖屏 Banner: 广告加载成功",
                "竖屏 Banner: 竞价信息：bid_price=82.20，bid_type=cpm",
                "竖屏 Banner: onAdShow：广告展示",
                "竖屏 Banner: onAdValidShow：有效曝光",
                "竖屏 Banner: 开始展示广告",
                "竖屏 Banner: onAdClick：广告点击",
                "竖屏 Banner: onAdClose：广告关闭"), ScreenLog.lines(screen));
    }

    @Test
    public void landscapeSecondFetchReplacesTheBannerAndTheOverlayClosesBeforeTheScreen() {
        AppDriver app = AppDriver.start();
        app.click("Banner 广告");
        app.click("横屏 Banner");
        Activity screen = app.front();
        FrameLayout container = screen.findViewById(R.id.bannerContainer);
        View overlay = screen.findViewById(R.id.logOverlay);

        app.click("获取 Banner 广告");
        // The banner sits at index 1, after the placeholder at index 0.
        View first = container.getChildAt(1);
        app.click("获取 Banner 广告");
        assertEquals(2, container.getChildCount());
        assertNotSame(first, container.getChildAt(1));
        // Only the first entry is checked here, which is enough to show that the landscape screen
        // requests space id 1033821.
        assertEquals("横屏 Banner: 开始请求广告，广告位 ID：1033821", ScreenLog.lines(screen).get(0));

        app.click("查看日志");
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // The log button is disabled while the overlay is open.
        assertFalse(screen.findViewById(R.id.viewLogsFab).isEnabled());
        app.click("关闭日志");
        assertEquals(View.GONE, overlay.getVisibility());
        app.click("查看日志");
        // With the overlay open, the first back only hides it and the same activity stays in
        // front. A second back returns to the host.
        app.back();
        assertEquals(View.GONE, overlay.getVisibility());
        assertSame(screen, app.front());
        app.back();
        assertTrue(app.front() instanceof BannerHostActivity);
    }

    @Test
    public void logSurvivesRecreationCopiesOnLongPressAndClears() {
        AppDriver app = AppDriver.start();
        app.click("Banner 广告");
        app.click("横屏 Banner");
        app.click("获取 Banner 广告");
        List<String> before = ScreenLog.lines(app.front());

        // recreate() rebuilds the activity as on a configuration change, and settle() lets it
        // finish. Reading the new front screen's log then yields the same lines, because the view
        // model outlives the recreation.
        app.top().recreate();
        app.settle();
        Activity screen = app.front();
        assertEquals(before, ScreenLog.lines(screen));
        app.click("查看日志");
        app.longClick("广告加载成功");
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip holds the title, a dash, the message and a parenthesised part whose content is
        // not checked.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("横屏 Banner - 广告加载成功 ("));
        assertEquals("已复制到剪贴板", app.latestToast());

        app.click("清空日志");
        assertTrue(ScreenLog.lines(screen).isEmpty());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.logEmptyView).getVisibility());
        assertEquals("日志已清空", app.latestToast());
    }

    @Test
    public void refusedSpaceIdIsLoggedAsErrorAndTheNextFetchStillWorks() {
        AppDriver app = AppDriver.start();
        app.click("Banner 广告");
        app.click("竖屏 Banner");
        Activity screen = app.front();
        AdSpaceIdParser.BannerIds ids = AdSpaceIdParser.getBannerIds();
        int configured = ids.verticalId;
        // verticalId is a public mutable field on the holder returned by the static getter, so
        // setting it to 0 makes the next fetch fail. The finally block restores it so that later
        // steps and tests see the configured id.
        ids.verticalId = 0;
        try {
            app.click("获取 Banner 广告");
        } finally {
            ids.verticalId = configured;
        }
        // Entry 0 is the request line, so the failure is entry 1.
        assertEquals(CallbackLogAdapter.LogLevel.ERROR, ScreenLog.entries(screen).get(1).level);
        assertTrue(ScreenLog.lines(screen).get(1).startsWith("竖屏 Banner: 请求失败：code="));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bannerPlaceholder).getVisibility());

        // Once the id is restored, a new fetch adds a banner again, so one failure does not leave
        // the screen stuck.
        app.click("获取 Banner 广告");
        assertEquals(2, ((FrameLayout) screen.findViewById(R.id.bannerContainer)).getChildCount());
    }
}
