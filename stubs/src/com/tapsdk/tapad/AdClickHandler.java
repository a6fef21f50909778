// Stand-in for the ad SDK's click handling (the SDK is not part of this project): a click on the
// ad reports the ad's click monitor URLs and opens the app's page; a click on the SDK's own views
// also tells the screen.
package com.tapsdk.tapad;

import android.app.Activity;

import com.tapsdk.tapad.model.entities.AdInfo;

public class AdClickHandler {
    public static boolean performClick(Activity activity, AdInfo adInfo, AdPlaybackController controller,
                                       int clickType, boolean byUser, boolean fromComplete, Object extra) {
        if (adInfo == null) {
            return false;
        }
        MonitorReporter.report(adInfo.clickMonitorUrls, null, adInfo.getClickMonitorHeaderListWrapper());
        return adInfo.appInfo != null && AdLinkOpener.open(activity, adInfo.appInfo.describeUrl, adInfo);
    }

    /** A click on one of the SDK's ad views: the click itself, then a click event to the screen. */
    public static void clickAd(Activity activity, AdInfo adInfo, AdPlaybackController controller, String position) {
        performClick(activity, adInfo, controller, AdEvent.TYPE_CLICK, true, false, null);
        AdEvent.AdEventBuilder builder = new AdEvent.AdEventBuilder(AdEvent.TYPE_CLICK);
        builder.position = position;
        controller.callback.onEvent(new AdEvent(builder));
    }

    /** Whether the ad takes clicks at all: only an ad with a button interaction does. */
    public static boolean handleClick(Activity activity, AdPlaybackController controller, AdInfo adInfo) {
        return adInfo != null && adInfo.btnInteractionInfo != null && !activity.isFinishing();
    }
}
