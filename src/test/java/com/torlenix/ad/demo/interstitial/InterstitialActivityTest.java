/*
 * Checks the interstitial screen. Each of four placements shows its ad as a dialog right after its
 * button is tapped, and the ad is clicked and then closed. All callbacks land in the screen's log
 * under the placement's name, in order, until a clear empties it.
 */
package com.torlenix.ad.demo.interstitial;

import android.app.Activity;

import com.torlenix.ad.demo.AppDriver;
import com.torlenix.ad.demo.logs.ScreenLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InterstitialActivityTest {

    @Test
    public void eachPlacementLoadsItsOwnIdShowsAtOnceAndLogsUnderItsName() {
        AppDriver app = AppDriver.start();
        app.click("插屏广告");
        Activity screen = app.front();
        List<String> expected = new ArrayList<>();
        // Each row holds the button name, the space id and the bid price text the log must show.
        // The ids run from 1033814 down to 1033811 in button order.
        String[][] placements = {
                {"半屏竖屏广告", "1033814", "81.40"}, {"全屏竖屏广告", "1033813", "81.30"},
                {"半屏横屏广告", "1033812", "81.20"}, {"全屏横屏广告", "1033811", "81.10"}};
        for (String[] placement : placements) {
            String name = placement[0];
            app.click(name);
            // The ad is a dialog over the same activity, so frontDialog is non-null while it shows
            // and null again after closing.
            assertNotNull(app.frontDialog());
            app.click("插屏广告 · 广告位 " + placement[1]);
            app.click("关闭");
            assertNull(app.frontDialog());
            // Each placement adds eight lines, 32 in all. On this screen 开始展示广告 is logged before
            // onAdShow.
            expected.addAll(Arrays.asList(
                    name + ": 开始请求广告，广告位 ID：" + placement[1],
                    name + ": 广告加载成功",
                    name + ": 竞价信息：bid_price=" + placement[2] + "，bid_type=cpm",
                    name + ": 开始展示广告",
                    name + ": onAdShow：广告展示",
                    name + ": onAdValidShow：有效曝光",
                    name + ": onAdClick：广告点击",
                    name + ": onAdClose：广告关闭"));
        }
        assertEquals(expected, ScreenLog.lines(screen));
        app.click("清空日志");
        assertEquals(new ArrayList<String>(), ScreenLog.lines(screen));
        assertTrue(app.texts().contains("暂无日志"));
    }
}
