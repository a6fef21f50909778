// Stand-in helpers of the ad SDK's banners (the SDK is not part of this project).
package com.tapsdk.tapad.internal.ui.views.banner;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.tapsdk.tapad.AdClickHandler;
import com.tapsdk.tapad.AdPlaybackController;
import com.tapsdk.tapad.R;
import com.tapsdk.tapad.TapActionCallback;
import com.tapsdk.tapad.model.entities.AdInfo;

final class BannerViews {
    private BannerViews() {
    }

    static TextView actionButton(Context context) {
        TextView action = new TextView(context);
        action.setText(R.string.tapad_banner_action);
        action.setTextColor(Color.WHITE);
        action.setBackgroundColor(Color.rgb(0x15, 0xC5, 0xCE));
        int padding = Math.round(8 * context.getResources().getDisplayMetrics().density);
        action.setPadding(padding * 2, padding, padding * 2, padding);
        return action;
    }

    static String title(AdInfo adInfo) {
        return adInfo.materialInfo == null ? "" : adInfo.materialInfo.title;
    }

    static void onTap(Activity activity, AdInfo adInfo, AdPlaybackController controller,
                      TapActionCallback actionCallback, String position) {
        if (!actionCallback.onAction(position)) {
            AdClickHandler.clickAd(activity, adInfo, controller, position);
        }
    }
}
