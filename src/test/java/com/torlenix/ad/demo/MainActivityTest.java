/*
 * Checks under Robolectric that the app opens on MainActivity and that each menu button, found by
 * its label, opens the matching screen, with back returning to the menu every time.
 */
package com.torlenix.ad.demo;

import android.app.Activity;

import com.torlenix.ad.demo.banner.BannerHostActivity;
import com.torlenix.ad.demo.deeplink.DeeplinkTestActivity;
import com.torlenix.ad.demo.feed.ExpressFeedViewActivity;
import com.torlenix.ad.demo.feed.TapFeedViewActivity;
import com.torlenix.ad.demo.interstitial.InterstitialActivity;
import com.torlenix.ad.demo.reward.RewardHostActivity;
import com.torlenix.ad.demo.splash.SplashHostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnTheMenuAndEachButtonOpensItsScreen() {
        AppDriver app = AppDriver.start();
        assertEquals(MainActivity.class, app.front().getClass());

        // A LinkedHashMap keeps insertion order, so the buttons are tapped in the listed order and
        // a failure points at the first screen that broke. Each key must match its button's text
        // exactly.
        Map<String, Class<? extends Activity>> screens = new LinkedHashMap<>();
        screens.put("Banner 广告", BannerHostActivity.class);
        screens.put("信息流广告", TapFeedViewActivity.class);
        screens.put("模板信息流广告", ExpressFeedViewActivity.class);
        screens.put("插屏广告", InterstitialActivity.class);
        screens.put("激励视频广告", RewardHostActivity.class);
        screens.put("开屏广告", SplashHostActivity.class);
        screens.put("Deeplink 测试", DeeplinkTestActivity.class);
        for (Map.Entry<String, Class<? extends Activity>> screen : screens.entrySet()) {
            app.click(screen.getKey());
            assertEquals(screen.getValue(), app.front().getClass());
            // Going back before the next tap is required, because the next label is looked up on
            // the front screen, which has to be the menu again.
            app.back();
            assertEquals(MainActivity.class, app.front().getClass());
        }
    }
}
