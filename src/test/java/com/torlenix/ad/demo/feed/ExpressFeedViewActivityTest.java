/*
 * Checks the template feed screen: each fetch renders one ad view into the container, and a second
 * fetch swaps that view for a new one rather than adding a second. Each fetch logs its request and
 * then a render-success line, giving four entries in order.
 */
package com.torlenix.ad.demo.feed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.torlenix.ad.demo.AppDriver;
import com.torlenix.ad.demo.R;
import com.torlenix.ad.demo.logs.ScreenLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

@RunWith(RobolectricTestRunner.class)
public class ExpressFeedViewActivityTest {

    @Test
    public void fetchRendersIntoTheContainerAndASecondFetchReplacesIt() {
        AppDriver app = AppDriver.start();
        app.click("模板信息流广告");
        Activity screen = app.front();
        ViewGroup container = screen.findViewById(R.id.container);

        app.click("获取模板信息流广告");
        assertEquals(1, container.getChildCount());
        View first = container.getChildAt(0);
        // The rendered child itself carries the ad label, so find returns the container's only
        // child.
        assertEquals(first, app.find("信息流广告 1 · 广告位 1033804"));
        app.click("获取模板信息流广告");
        assertEquals(1, container.getChildCount());
        assertNotSame(first, container.getChildAt(0));

        String fetch = "模板信息流广告: 开始请求模板信息流广告，广告位 ID：1033804";
        String success = "模板信息流广告: 模板渲染成功";
        assertEquals(Arrays.asList(fetch, success, fetch, success), ScreenLog.lines(screen));
    }
}
