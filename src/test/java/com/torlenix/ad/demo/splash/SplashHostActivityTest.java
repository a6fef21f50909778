/*
 * Checks the splash flow from its host. A fetch opens PortraitSplashActivity, and whether the
 * splash ends by skip, by countdown or by back, the same host is in front again afterwards. The
 * splash's callbacks land in the host's log under a title of their own, next to the host's
 * entries, and no splash ad stays cached afterwards.
 */
package com.torlenix.ad.demo.splash;

import android.app.Activity;

import com.torlenix.ad.demo.AppDriver;
import com.torlenix.ad.demo.logs.CallbackLogAdapter;
import com.torlenix.ad.demo.logs.ScreenLog;
import com.torlenix.ad.demo.utils.AdSpaceIdParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SplashHostActivityTest {

    /**
     * These are log-line prefixes. HOST marks entries written under the host's title, and SPLASH
     * marks those written under the title the splash uses.
     */
    private static final String HOST = "开屏广告: ";
    private static final String SPLASH = "竖屏激励视频: ";

    @Test
    public void fetchOpensTheSplashAndSkipTimeOverClickAndBackAreLoggedOnTheHost() {
        AppDriver app = AppDriver.start();
        app.click("开屏广告");
        Activity host = app.front();

        app.click("获取开屏广告");
        assertTrue(app.front() instanceof PortraitSplashActivity);
        app.click("开屏广告 · 广告位 1033832");
        app.click("跳过");
        assertSame(host, app.front());
        app.click("获取开屏广告");
        // waitMs(5000) lets the countdown run out with no tap, so the ad closes by itself after a
        // time-over entry.
        app.waitMs(5000);
        assertSame(host, app.front());
        app.click("获取开屏广告");
        // Back on the splash closes it with only onAdClose, without a skip or time-over entry.
        app.back();
        assertSame(host, app.front());
        assertNull(SplashAdManager.getInstance().getCachedPortraitSplashAd());

        List<String> fetched = Arrays.asList(
                HOST + "开始请求广告，广告位 ID：1033832",
                HOST + "广告加载成功",
                HOST + "竞价信息：bid_price=83.20，bid_type=cpm",
                SPLASH + "onAdShow：广告展示",
                SPLASH + "onAdValidShow：有效曝光");
        // Each of the three runs starts with the same five fetch lines, so the log splits into
        // ranges 0–5 and 5–8 for click and skip, 8–13 and 13–15 for time over, and 15–20 plus the
        // rest for back. The last range holds just one line, which shows that nothing follows it.
        List<String> lines = ScreenLog.lines(host);
        assertEquals(fetched, lines.subList(0, 5));
        assertEquals(Arrays.asList(SPLASH + "onAdClick：广告点击", SPLASH + "onAdSkip：跳过开屏",
                SPLASH + "onAdClose：广告关闭"), lines.subList(5, 8));
        assertEquals(fetched, lines.subList(8, 13));
        assertEquals(Arrays.asList(SPLASH + "onAdTimeOver：倒计时结束", SPLASH + "onAdClose：广告关闭"),
                lines.subList(13, 15));
        assertEquals(fetched, lines.subList(15, 20));
        assertEquals(Arrays.asList(SPLASH + "onAdClose：广告关闭"), lines.subList(20, lines.size()));
    }

    @Test
    public void splashRecreatedWithNothingCachedLogsItsWarningAndCloses() {
        AppDriver app = AppDriver.start();
        app.click("开屏广告");
        Activity host = app.front();
        app.click("获取开屏广告");

        // top() is the splash here. Its recreated instance finds nothing cached, logs a warning to
        // the host and closes, which puts the host back in front.
        app.top().recreate();
        app.settle();
        assertSame(host, app.front());
        List<CallbackLogAdapter.CallbackLogEntry> entries = ScreenLog.entries(host);
        CallbackLogAdapter.CallbackLogEntry last = entries.get(entries.size() - 1);
        assertEquals("没有已缓存的开屏广告", last.message);
        assertEquals(CallbackLogAdapter.LogLevel.WARNING, last.level);
    }

    @Test
    public void refusedSpaceIdIsLoggedAndNoSplashOpens() {
        AppDriver app = AppDriver.start();
        app.click("开屏广告");
        Activity host = app.front();
        AdSpaceIdParser.SplashIds ids = AdSpaceIdParser.getSplashIds();
        int configured = ids.verticalId;
        // The value -1 is refused, so the fetch fails with an error entry at index 1 and no splash
        // screen opens.
        ids.verticalId = -1;
        try {
            app.click("获取开屏广告");
        } finally {
            ids.verticalId = configured;
        }
        assertSame(host, app.front());
        assertEquals(CallbackLogAdapter.LogLevel.ERROR, ScreenLog.entries(host).get(1).level);
        assertNull(SplashAdManager.getInstance().getCachedPortraitSplashAd());
    }
}
