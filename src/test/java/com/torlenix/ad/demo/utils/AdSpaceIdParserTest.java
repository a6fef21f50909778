/*
 * Checks that the application read the shipped id asset at start with the tap channel selected, by
 * comparing one id from each ad type's getter with the values the screen checks rely on.
 */
package com.torlenix.ad.demo.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AdSpaceIdParserTest {

    /** The application reads the shipped asset at start; the getters give the "tap" channel's ids. */
    @Test
    public void readsTheShippedAssetAtStart() {
        assertEquals(AdSpaceIdParser.CHANNEL_TAP, AdSpaceIdParser.getChannelName());
        // Feed ids are plain fields. Interstitial ids nest first by orientation, then by full or
        // half screen.
        assertEquals(1033801, AdSpaceIdParser.getFeedIds().videoId);
        assertEquals(1033802, AdSpaceIdParser.getFeedIds().pictureId);
        assertEquals(1033811, AdSpaceIdParser.getInterstitialIds().horizontalInterstitialIds.fullScreenId);
        assertEquals(1033814, AdSpaceIdParser.getInterstitialIds().verticalInterstitialIds.halfScreenId);
        assertEquals(1033822, AdSpaceIdParser.getBannerIds().verticalId);
        assertEquals(1033832, AdSpaceIdParser.getSplashIds().verticalId);
        assertEquals(1033841, AdSpaceIdParser.getRewardIds().horizontalId);
    }
}
