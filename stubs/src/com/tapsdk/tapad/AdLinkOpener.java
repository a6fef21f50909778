// Stand-in for the ad SDK's link opener (the SDK is not part of this project): opens the URL in
// whatever app views it; nothing happens when the URL is empty or nothing can view it.
package com.tapsdk.tapad;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tapsdk.tapad.model.entities.AdInfo;

public class AdLinkOpener {
    public static boolean open(Activity activity, String url, AdInfo adInfo) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
