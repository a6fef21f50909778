/*
 * Shows a portrait splash ad, taken from the SplashAdManager singleton, full screen with a filler
 * text view stacked beneath it, and logs each ad callback under this screen's title through
 * SplashLogDelegate. If nothing is cached, onCreate logs a warning and finishes at once. Skip and
 * time-over callbacks dispose the ad, log a close and finish. A back press disposes and logs a
 * close. onDestroy disposes again and empties the cached slot.
 */
package com.torlenix.ad.demo.splash;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torlenix.ad.demo.R;
import com.torlenix.ad.demo.logs.CallbackLogAdapter;
import com.torlenix.ad.demo.logs.SplashLogDelegate;
import com.tapsdk.tapad.TapSplashAd;

public class PortraitSplashActivity extends Activity {

    /**
     * Assigned in onCreate before the cache check, so even the no-ad warning carries it;
     * onBackPressed still guards against null.
     */
    private String placementTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Added before setContentView so the layout is inflated into a window that already hides
        // the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_portrait);

        placementTitle = getString(R.string.reward_log_portrait_title);
        // A null result means no portrait ad has been cached, or onDestroy of an earlier visit
        // already cleared it.
        TapSplashAd splashAd = SplashAdManager.getInstance().getCachedPortraitSplashAd();
        if (splashAd == null) {
            SplashLogDelegate.append(placementTitle, getString(R.string.splash_log_no_cached_ad), CallbackLogAdapter.LogLevel.WARNING);
            finish();
            return;
        }

        splashAd.setSplashInteractionListener(new TapSplashAd.AdInteractionListener() {
            @Override
            public void onAdSkip() {
                // Re-reads the ad from the manager instead of using the outer local, and
                // null-checks it because the cached slot may already be empty.
                TapSplashAd splashAd = SplashAdManager.getInstance().getCachedPortraitSplashAd();
                if (splashAd != null) {
                    splashAd.dispose();
                }

                Toast.makeText(PortraitSplashActivity.this, "点击了跳过", Toast.LENGTH_SHORT).show();
                SplashLogDelegate.append(placementTitle, getString(R.string.splash_log_skip), CallbackLogAdapter.LogLevel.INFO);
                // Each exit path (skip, time over, back press) logs the same close line, so the
                // log shows one close per dismissal.
                SplashLogDelegate.append(placementTitle, getString(R.string.reward_log_callback_close), CallbackLogAdapter.LogLevel.INFO);
                finish();
            }

            @Override
            public void onAdTimeOver() {
                TapSplashAd splashAd = SplashAdManager.getInstance().getCachedPortraitSplashAd();
                if (splashAd != null) {
                    splashAd.dispose();
                }

                Toast.makeText(PortraitSplashActivity.this, "开屏广告时间已到", Toast.LENGTH_SHORT).show();
                SplashLogDelegate.append(placementTitle, getString(R.string.splash_log_time_over), CallbackLogAdapter.LogLevel.INFO);
                SplashLogDelegate.append(placementTitle, getString(R.string.reward_log_callback_close), CallbackLogAdapter.LogLevel.INFO);
                finish();
            }

            @Override
            public void onAdClick() {
                SplashLogDelegate.append(placementTitle, getString(R.string.reward_log_callback_click), CallbackLogAdapter.LogLevel.INFO);
            }

            @Override
            public void onAdShow() {
                SplashLogDelegate.append(placementTitle, getString(R.string.reward_log_callback_show), CallbackLogAdapter.LogLevel.INFO);
            }

            @Override
            public void onAdValidShow() {
                SplashLogDelegate.append(placementTitle, getString(R.string.reward_log_callback_valid_show), CallbackLogAdapter.LogLevel.SUCCESS);
            }
        });

        // Requested only after the listener is attached, so callbacks fired once the view is shown
        // reach this listener.
        View splashView = splashAd.getSplashView(this);

        RelativeLayout rootView = findViewById(R.id.portraitSplashRootView);
        rootView.addView(splashView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView testView = new TextView(this);
        testView.setText("测试");
        testView.setGravity(Gravity.CENTER);
        testView.setBackgroundColor(getResources().getColor(R.color.primary_light));

        // The splash view needs an id so the test view can be placed below it
        int splashId = splashView.hashCode();
        // The hash code just serves as an id value; the BELOW rule set next resolves against
        // whatever id the splash view holds.
        splashView.setId(splashId);

        // MATCH_PARENT combined with BELOW makes the test view fill whatever height the
        // wrap-content splash view leaves free.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, splashView.getId());

        rootView.addView(testView, params);
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes the activity, yet disposal and logging still run here;
        // onDestroy later disposes again, which the null check tolerates.
        super.onBackPressed();

        TapSplashAd splashAd = SplashAdManager.getInstance().getCachedPortraitSplashAd();
        if (splashAd != null) {
            splashAd.dispose();
        }

        if (placementTitle != null) {
            SplashLogDelegate.append(placementTitle, getString(R.string.reward_log_callback_close), CallbackLogAdapter.LogLevel.INFO);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        TapSplashAd splashAd = SplashAdManager.getInstance().getCachedPortraitSplashAd();
        if (splashAd != null) {
            splashAd.dispose();
        }
        // Storing null empties the slot, so the next launch of this screen finds no ad and
        // finishes with the warning until another ad is cached.
        SplashAdManager.getInstance().cachePortraitSplashAd(null);
    }
}
