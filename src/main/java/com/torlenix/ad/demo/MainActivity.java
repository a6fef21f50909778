package com.torlenix.ad.demo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torlenix.ad.demo.banner.BannerHostActivity;
import com.torlenix.ad.demo.deeplink.DeeplinkTestActivity;
import com.torlenix.ad.demo.feed.ExpressFeedViewActivity;
import com.torlenix.ad.demo.interstitial.InterstitialActivity;
import com.torlenix.ad.demo.reward.RewardHostActivity;
import com.torlenix.ad.demo.splash.SplashHostActivity;
import com.torlenix.ad.demo.views.BaseActivity;

/**
 * Main menu; each button opens one demo activity, and nothing else happens here.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        bindButton(R.id.bannerButton, BannerHostActivity.class);
        bindButton(R.id.templateFeedButton, ExpressFeedViewActivity.class);
        bindButton(R.id.interstitialButton, InterstitialActivity.class);
        bindButton(R.id.rewardButton, RewardHostActivity.class);
        bindButton(R.id.splashButton, SplashHostActivity.class);
        bindButton(R.id.deeplinkTestButton, DeeplinkTestActivity.class);
    }

    /**
     * The id must name a view in activity_main, otherwise findViewById returns null and
     * setOnClickListener throws.
     */
    private void bindButton(int viewId, Class<?> targetActivity) {
        findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, targetActivity));
            }
        });
    }
}
