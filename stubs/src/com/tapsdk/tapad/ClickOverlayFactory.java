// Stand-in for the ad SDK's click overlay banner (the ad service is not rebuilt): the service
// sends no overlay material, so there is none to create.
package com.tapsdk.tapad;

import android.app.Activity;
import android.view.View;

import com.tapsdk.tapad.model.entities.AdInfo;

public class ClickOverlayFactory {
    public static View create(Activity activity, AdInfo adInfo, boolean needOverlayReward) {
        return null;
    }
}
