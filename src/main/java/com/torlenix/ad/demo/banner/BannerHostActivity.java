/*
 * Shows the banner demo menu, where each of its two buttons opens its own banner screen: one for a
 * portrait banner and one for a landscape banner.
 */
package com.torlenix.ad.demo.banner;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torlenix.ad.demo.R;
import com.torlenix.ad.demo.views.BaseActivity;

public class BannerHostActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_host);

        setCustomActionBarTitleTextResource(R.string.main_menu_banner);

        bindButton(R.id.portraitBannerAdButton, PortraitBannerActivity.class);
        bindButton(R.id.landscapeBannerAdButton, LandscapeBannerActivity.class);
    }

    /**
     * Makes a click on the view with viewId start targetActivity. The layout must contain that id,
     * because a null result from findViewById would throw here.
     */
    private void bindButton(int viewId, Class<?> targetActivity) {
        findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BannerHostActivity.this, targetActivity);
                startActivity(intent);
            }
        });
    }
}
