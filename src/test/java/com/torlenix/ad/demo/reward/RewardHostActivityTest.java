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
        app.click("获取竖屏激励视频");

        assertEquals(Arrays.asList(
                "横屏激励视频: 开始请求广告，广告位 ID：1033841",
                "横屏激励视频: 竞价信息：bid_price=84.10，bid_type=cpm",
                "横屏激励视频: 广告素材缓存完成",
                "竖屏激励视频: 开始请求广告，广告位 ID：1033842",
                "竖屏激励视频: 竞价信息：bid_price=84.20，bid_type=cpm",
                "竖屏激励视频: 广告素材缓存完成"), ScreenLog.lines(screen));
    }
}
