/*
 * Loads a template-rendered feed ad for one fixed ad space and shows the rendered view in a
 * container, next to a slide-over callback log. A fetch click logs the request, calls loadFeedAd,
 * keeps the first ad returned and renders it with feedOption. onRenderSuccess then swaps the
 * rendered view into the container. logCallback is registered at the end of onCreate and
 * unregistered in onDestroy, and it forwards FeedLogDelegate entries into appendLog and so into
 * AdLogController. The floating button, scrim, header, close button and back key open and close
 * the overlay.
 */
package com.torlenix.ad.demo.feed;

import android.arch.lifecycle.ViewModelProvider;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.torlenix.ad.demo.R;
import com.torlenix.ad.demo.logs.AdLogController;
import com.torlenix.ad.demo.logs.AdLogViewModel;
import com.torlenix.ad.demo.logs.CallbackLogAdapter;
import com.torlenix.ad.demo.logs.FeedLogDelegate;
import com.torlenix.ad.demo.views.BaseActivity;
import com.tapsdk.tapad.AdRequest;
import com.tapsdk.tapad.TapAdManager;
import com.tapsdk.tapad.TapAdNative;
import com.tapsdk.tapad.TapFeedAd;
import com.tapsdk.tapad.feed.FeedOption;
import com.tapsdk.tapad.feed.VideoOption;

import java.util.List;

public class ExpressFeedViewActivity extends BaseActivity {

    private TapAdNative tapAdNative;
    private TapFeedAd tapFeedAd;
    /**
     * Shared render options passed to every render call. Video auto-play follows the WIFI policy.
     */
    FeedOption feedOption = new FeedOption.Builder().
            expressWidth(-1)
            .expressHeight(-2)
            .videoOption(new VideoOption.Builder().autoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI).build())
            .build();

    private AdLogViewModel logViewModel;
    private AdLogController logController;
    private FloatingActionButton viewLogsFab;
    private View logOverlay;
    private View logOverlayScrim;
    private ImageButton logCloseButton;
    private Button logClearButton;
    /**
     * Counts entries appended since start or the last clear. It is seeded from the view model's
     * entry count, so a recreated activity continues from the entries already retained.
     */
    private int logCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_feed);
        // Scoped to this activity through ViewModelProvider, so the log entries it holds can
        // outlive a configuration change.
        logViewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(AdLogViewModel.class);
        setCustomActionBarTitleTextResource(R.string.main_menu_template_feed);
        // Created before the fetch button is wired, because the click handler calls loadFeedAd on
        // this instance. It is disposed in onDestroy.
        tapAdNative = TapAdManager.get().createAdNative(this);
        initLogComponents();

        findViewById(R.id.fetchAdButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged through FeedLogDelegate. The entry reaches appendLog via logCallback,
                // which is registered at the end of onCreate, before any click can happen.
                FeedLogDelegate.append(getString(R.string.express_log_fetch_start, 1033804), CallbackLogAdapter.LogLevel.INFO);
                //feed广告请求类型参数
                AdRequest request = new AdRequest.Builder()
                        .withSpaceId(1033804)
                        .build();

                tapAdNative.loadFeedAd(request, new TapAdNative.FeedAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        // Load errors show both a toast and an ERROR log entry.
                        Toast.makeText(ExpressFeedViewActivity.this, "code:" + code + ",message:" + message, Toast.LENGTH_SHORT).show();
                        appendLog(getString(R.string.feed_log_error, code, message), CallbackLogAdapter.LogLevel.ERROR);
                    }

                    @Override
                    public void onFeedAdLoad(List<TapFeedAd> ads) {
                        // A null or empty list ends the callback quietly. Nothing is logged, and
                        // any earlier ad stays on screen and undisposed.
                        if (ads == null || ads.size() == 0) {
                            return;
                        }
                        // Only the first ad is used; each successful load disposes the earlier ad
                        // and replaces the field.
                        if (tapFeedAd != null) {
                            tapFeedAd.dispose();
                        }
                        tapFeedAd = ads.get(0);
                        // The click, show, valid-show and close callbacks are left empty. Only
                        // render success and render failure affect the screen or the log.
                        tapFeedAd.setExpressRenderListener(new TapFeedAd.ExpressRenderListener() {
                            @Override
                            public void onAdClicked(View view) {

                            }

                            @Override
                            public void onAdShow(View view) {

                            }

                            @Override
                            public void onAdValidShow(View view) {

                            }

                            @Override
                            public void onAdClosed(View view) {

                            }

                            @Override
                            public void onRenderSuccess(View view) {
                                // Clearing the container first means only the newest rendered ad
                                // stays on screen after repeated fetches.
                                ViewGroup adContainer = findViewById(R.id.container);
                                adContainer.removeAllViews();
                                adContainer.addView(view);
                                appendLog(getString(R.string.express_log_success), CallbackLogAdapter.LogLevel.SUCCESS);
                            }

                            @Override
                            public void onRenderFail(View view, TapFeedAd ad, int code, String msg) {
                                appendLog(getString(R.string.express_log_render_fail, code, msg), CallbackLogAdapter.LogLevel.ERROR);
                            }
                        });
                        //调用render方法开始渲染广告
                        tapFeedAd.render(ExpressFeedViewActivity.this, feedOption);
                    }
                });
            }
        });

        // Registered last and removed in onDestroy, so this callback, which calls back into the
        // activity, is detached once the activity is destroyed.
        FeedLogDelegate.register(logCallback);
    }

    /**
     * Only the two views handed to AdLogController are used without a null check, so the overlay
     * parts may be absent without a crash. The final call hides the overlay, so it starts closed.
     */
    private void initLogComponents() {
        logController = new AdLogController(
                findViewById(R.id.callbackLogRecyclerView),
                findViewById(R.id.logEmptyView),
                getString(R.string.main_menu_template_feed),
                logViewModel
        );
        logCount = logViewModel.getEntries().size();
        viewLogsFab = findViewById(R.id.viewLogsFab);
        logOverlay = findViewById(R.id.logOverlay);
        logOverlayScrim = findViewById(R.id.logOverlayScrim);
        logCloseButton = findViewById(R.id.logCloseButton);
        logClearButton = findViewById(R.id.logClearButton);
        View logHeader = findViewById(R.id.logHeaderContainer);

        if (viewLogsFab != null) {
            viewLogsFab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLogOverlay(true);
                }
            });
        }
        if (logOverlayScrim != null) {
            logOverlayScrim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLogOverlay(false);
                }
            });
        }
        if (logHeader != null) {
            logHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLogOverlay(false);
                }
            });
        }
        if (logCloseButton != null) {
            logCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLogOverlay(false);
                }
            });
        }
        if (logClearButton != null) {
            logClearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (logController != null) {
                        logController.clear();
                    }
                    // Clearing resets logCount along with the controller's entries, keeping the
                    // two in step.
                    logCount = 0;
                }
            });
        }

        showLogOverlay(false);
    }

    /**
     * Kept in a field so the same instance can be passed to both register and unregister.
     */
    private final FeedLogDelegate.FeedLogCallback logCallback = new FeedLogDelegate.FeedLogCallback() {
        @Override
        public void appendLog(String message, CallbackLogAdapter.LogLevel level) {
            ExpressFeedViewActivity.this.appendLog(message, level);
        }
    };

    private void appendLog(String message, CallbackLogAdapter.LogLevel level) {
        // Drops messages that arrive before initLogComponents has built the controller.
        if (logController == null) {
            return;
        }
        logController.append(message, level);
        logCount += 1;
    }

    private void showLogOverlay(boolean show) {
        if (logOverlay == null) {
            return;
        }
        // The floating button is disabled while the overlay is open and re-enabled when it closes.
        logOverlay.setVisibility(show ? View.VISIBLE : View.GONE);
        if (viewLogsFab != null) {
            viewLogsFab.setEnabled(!show);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open overlay first. Only a press made while the overlay is hidden leaves
        // the activity.
        if (logOverlay != null && logOverlay.getVisibility() == View.VISIBLE) {
            showLogOverlay(false);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FeedLogDelegate.unregister(logCallback);
        // The current ad and the loader are each disposed and nulled. These null checks let
        // onDestroy run even if no ad was ever loaded.
        if (tapFeedAd != null) {
            tapFeedAd.dispose();
            tapFeedAd = null;
        }
        if (tapAdNative != null) {
            tapAdNative.dispose();
            tapAdNative = null;
        }
    }
}
