/*
 * Checks the reward screen's log. A landscape fetch shows on the SDK's reward screen, where it is
 * skipped and the reward given up, and then a portrait fetch is shown. Each run's callbacks are
 * logged under its own title, in order.
 */
package com.torlenix.ad.demo.reward;

import android.app.Activity;

import com.torlenix.ad.demo.AppDriver;
import com.torlenix.ad.demo.logs.ScreenLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RewardHostActivityTest {

    @Test
    public void landscapeAndPortraitFetchLogUnderTheirTitles() {
        AppDriver app = AppDriver.start();
        app.click("激励视频广告");
        Activity screen = app.front();
        app.click("获取横屏激励视频");
        // the ad shows on the SDK's reward screen: leave it before the next fetch
        app.click("跳过");
        app.click("放弃奖励");
        app.click("获取竖屏激励视频");

        // There is no load-success line here: after bidding, the screen logs that caching is done,
        // and then the show callbacks follow. The portrait run ends at onAdValidShow because its
        // ad is still open.
        assertEquals(Arrays.asList(
                "横屏激励视频: 开始请求广告，广告位 ID：1033841",
                "横屏激励视频: 竞价信息：bid_price=84.10，bid_type=cpm",
                "横屏激励视频: 广告素材缓存完成",
                "横屏激励视频: onAdShow：广告展示",
                "横屏激励视频: onAdValidShow：有效曝光",
                "横屏激励视频: onSkippedVideo：跳过视频",
                "横屏激励视频: onAdClose：广告关闭",
                "竖屏激励视频: 开始请求广告，广告位 ID：1033842",
                "竖屏激励视频: 竞价信息：bid_price=84.20，bid_type=cpm",
                "竖屏激励视频: 广告素材缓存完成",
                "竖屏激励视频: onAdShow：广告展示",
                "竖屏激励视频: onAdValidShow：有效曝光"), ScreenLog.lines(screen));
    }
}
