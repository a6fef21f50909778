package com.torlenix.ad.demo;

import android.app.Activity;

import com.torlenix.ad.demo.deeplink.DeeplinkTestActivity;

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

        Map<String, Class<? extends Activity>> screens = new LinkedHashMap<>();
        screens.put("Deeplink 测试", DeeplinkTestActivity.class);
        for (Map.Entry<String, Class<? extends Activity>> screen : screens.entrySet()) {
            app.click(screen.getKey());
            assertEquals(screen.getValue(), app.front().getClass());
            app.back();
            assertEquals(MainActivity.class, app.front().getClass());
        }
    }
}
