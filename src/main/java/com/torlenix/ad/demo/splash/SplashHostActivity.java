/*
 * Loads a portrait splash ad on demand and hands it to PortraitSplashActivity through the
 * SplashAdManager singleton. The screen's log controller, backed by an activity-scoped view model,
 * is registered with SplashLogDelegate for as long as this screen lives. The TapAdNative made in
 * onCreate serves every load until onDestroy disposes it. Each successful load logs the bid
 * details, replaces the cached ad and opens the splash screen.
 */
package com.torlenix.ad.demo.splash;

import android.arch.lifecycle.ViewModelProvider;
import android.content.Intent;
import android.os.Bundle;

import com.torlenix.ad.demo.R;
import com.torlenix.ad.demo.logs.AdLogController;
import com.torlenix.ad.demo.logs.AdLogViewModel;
import com.torlenix.ad.demo.logs.CallbackLogAdapter;
import com.torlenix.ad.demo.logs.SplashLogDelegate;
import com.torlenix.ad.demo.utils.AdSpaceIdParser;
import com.torlenix.ad.demo.utils.DebugToast;
import com.torlenix.ad.demo.views.BaseActivity;
import com.tapsdk.tapad.AdRequest;
import com.tapsdk.tapad.TapAdManager;
import com.tapsdk.tapad.TapAdNative;
import com.tapsdk.tapad.TapSplashAd;

import java.util.Map;

/**
 * Splash demo: loads the portrait splash ad, caches it in SplashAdManager and opens
 * PortraitSplashActivity, whose callbacks reach this screen's log through SplashLogDelegate.
 */
public class SplashHostActivity extends BaseActivity {

    private AdLogController logController;
    private TapAdNative tapAdNative;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_host);
        setCustomActionBarTitleTextResource(R.string.main_menu_splash);
        // ViewModelProvider keeps this view model across configuration changes, so it outlives a
        // recreated activity.
        AdLogViewModel logViewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory())
                .get(AdLogViewModel.class);
        logController = new AdLogController(
                findViewById(R.id.callbackLogRecyclerView),
                findViewById(R.id.logEmptyView),
                getString(R.string.main_menu_splash),
                logViewModel);
        // Unregistered in onDestroy; the splash screen logs here while this screen lives.
        SplashLogDelegate.register(logController);
        // Created once per screen and reused by every fetch.
        tapAdNative = TapAdManager.get().createAdNative(this);

        findViewById(R.id.clearLogFab).setOnClickListener(view -> {
            logController.clear();
            DebugToast.showShort(this, getString(R.string.reward_logs_cleared));
        });
        findViewById(R.id.fetchSplashAdButton).setOnClickListener(view -> fetchSplashAd());
    }

    private void fetchSplashAd() {
        AdSpaceIdParser.SplashIds ids = AdSpaceIdParser.getSplashIds();
        // Without configured splash ids, no load is made and an error is logged.
        if (ids == null) {
            logController.append(getString(R.string.reward_log_space_not_configured), CallbackLogAdapter.LogLevel.ERROR);
            return;
        }
        // The vertical id is the one used for the portrait splash.
        int spaceId = ids.verticalId;
        logController.append(getString(R.string.reward_log_fetch_start, spaceId), CallbackLogAdapter.LogLevel.INFO);
        tapAdNative.loadSplashAd(new AdRequest.Builder().withSpaceId(spaceId).build(),
                new TapAdNative.SplashAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        // A load error is only logged; nothing is cached or opened.
                        logController.append(getString(R.string.reward_log_error, code, message),
                                CallbackLogAdapter.LogLevel.ERROR);
                    }

                    @Override
                    public void onSplashAdLoad(TapSplashAd splashAd) {
                        logController.append(getString(R.string.ad_log_loaded), CallbackLogAdapter.LogLevel.SUCCESS);
                        Map<String, Object> extra = splashAd.getMediaExtraInfo();
                        // A missing extra map or missing key shows as "--" in the log.
                        Object bidPrice = extra != null ? extra.get("bid_price") : null;
                        Object bidType = extra != null ? extra.get("bid_type") : null;
                        logController.append(getString(R.string.reward_log_bid_info,
                                bidPrice != null ? bidPrice.toString() : "--",
                                bidType != null ? bidType.toString() : "--"),
                                CallbackLogAdapter.LogLevel.SUCCESS);
                        // The ad is cached before the activity starts, so it is there for
                        // PortraitSplashActivity; a later load replaces the ad held here.
                        SplashAdManager.getInstance().cachePortraitSplashAd(splashAd);
                        startActivity(new Intent(SplashHostActivity.this, PortraitSplashActivity.class));
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the splash screen's callbacks from reaching this destroyed screen's
        // log, and disposing releases the ad native made in onCreate.
        SplashLogDelegate.unregister(logController);
        tapAdNative.dispose();
    }
}
