/*
 * Checks that leaving the feed screens disposes the TapAdNative held by TapAdNativeSingle. The
 * instance is captured while the list is open, both screens are left, and a later feed request on
 * it must answer neither with ads nor with an error.
 */
package com.torlenix.ad.demo.feed;

import com.tapsdk.tapad.AdRequest;
import com.tapsdk.tapad.TapAdNative;
import com.tapsdk.tapad.TapFeedAd;
import com.torlenix.ad.demo.AppDriver;
import com.torlenix.ad.demo.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TapFeedViewActivityTest {

    @Test
    public void leavingDisposesTheSharedAdNative() {
        AppDriver app = AppDriver.start();
        app.click("信息流广告");
        app.click("信息流列表");
        // Captured while the list is open, so the same object is used after leaving.
        TapAdNative shared = TapAdNativeSingle.tapAdNativeInstance.tapAdNative;
        app.back();
        app.back();
        assertTrue(app.front() instanceof MainActivity);

        final List<String> answers = new ArrayList<>();
        shared.loadFeedAd(new AdRequest.Builder().withSpaceId(1033801).build(), new TapAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                answers.add(message);
            }

            @Override
            public void onFeedAdLoad(List<TapFeedAd> ads) {
                answers.add("loaded");
            }
        });
        // settle() lets queued callbacks run. An empty list then shows that the disposed instance
        // dropped the request silently.
        app.settle();
        assertTrue(answers.toString(), answers.isEmpty());
    }
}
