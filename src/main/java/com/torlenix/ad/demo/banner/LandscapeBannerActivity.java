/*
 * Loads one landscape banner ad through TapAdNative, shows it, and writes each step of its life to
 * a callback log. onCreate gets the AdLogViewModel first because initLogComponents passes it to
 * AdLogController. It then creates the ad native object and wires the log overlay and the fetch
 * button. A fetch clears the slot, logs the start and shows a loading indicator. The load listener
 * dismisses the indicator, logs the result and bid info, attaches interaction callbacks and hands
 * the ad to displayBanner. activeBannerAd holds the banner in the slot, and clearBannerSlot
 * disposes it and restores the placeholder before each load, on close and on destroy.
 */
package com.torlenix.ad.demo.banner;

import android.arch.lifecycle.ViewModelProvider;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.torlenix.ad.demo.R;
import com.torlenix.ad.demo.logs.AdLogController;
import com.torlenix.ad.demo.logs.AdLogViewModel;
import com.torlenix.ad.demo.logs.CallbackLogAdapter;
import com.torlenix.ad.demo.utils.AdSpaceIdParser;
import com.torlenix.ad.demo.utils.DebugToast;
import com.torlenix.ad.demo.views.BaseActivity;
import com.torlenix.ad.demo.widget.DirichletDebugToastManager;
import com.tapsdk.tapad.AdRequest;
import com.tapsdk.tapad.TapAdManager;
import com.tapsdk.tapad.TapAdNative;
import com.tapsdk.tapad.TapBannerAd;

public class LandscapeBannerActivity extends BaseActivity {

    private static final String TAG = "LandscapeBannerActivity";

    private Button fetchBannerAdButton;
    private FrameLayout bannerContainer;
    private View bannerPlaceholder;
    /**
     * Created in onCreate and disposed in onDestroy, after the active banner.
     */
    private TapAdNative tapAdNative;
    /**
     * Set only by displayBanner and reset to null by clearBannerSlot, so it is null whenever no
     * banner is held.
     */
    private TapBannerAd activeBannerAd;
    /**
     * Starts at the number of entries already in the view model, rises by one per appendLog and
     * returns to zero when the log is cleared.
     */
    private int logCount = 0;
    private AdLogController logController;
    private FloatingActionButton viewLogsFab;
    private TextView logSummaryText;
    private View logOverlay;
    private View logOverlayScrim;
    private ImageButton logCloseButton;
    /**
     * Obtained through ViewModelProvider with this activity as owner, so its entries outlive
     * configuration changes such as rotation.
     */
    private AdLogViewModel logViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_landscape);

        // Must run before initLogComponents, which reads logViewModel. NewInstanceFactory builds
        // the model with its no-argument constructor.
        logViewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(AdLogViewModel.class);
        setCustomActionBarTitleTextResource(R.string.sub_menu_horizontal_banner);

        initLogComponents();

        tapAdNative = TapAdManager.get().createAdNative(this);

        fetchBannerAdButton = findViewById(R.id.fetchBannerAdButton);
        bannerContainer = findViewById(R.id.bannerContainer);
        bannerPlaceholder = findViewById(R.id.bannerPlaceholder);
        viewLogsFab = findViewById(R.id.viewLogsFab);
        logSummaryText = findViewById(R.id.logSummaryText);
        logOverlay = findViewById(R.id.logOverlay);
        logOverlayScrim = findViewById(R.id.logOverlayScrim);
        View logHeaderContainer = findViewById(R.id.logHeaderContainer);
        logCloseButton = findViewById(R.id.logCloseButton);

        // Each overlay view is null-checked, so the screen still works with a layout that lacks
        // the log overlay parts.
        if (viewLogsFab != null) {
            viewLogsFab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLogOverlay(true);
                }
            });
        }
        // The scrim, the header and the close button all hide the overlay, while only the floating
        // button shows it.
        if (logOverlayScrim != null) {
            logOverlayScrim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLogOverlay(false);
                }
            });
        }
        if (logHeaderContainer != null) {
            logHeaderContainer.setOnClickListener(new View.OnClickListener() {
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
        // Runs after logSummaryText has been looked up; an earlier call would do nothing because
        // the field was still null.
        updateLogSummary();

        fetchBannerAdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdSpaceIdParser.BannerIds ids = AdSpaceIdParser.getBannerIds();
                // A null result means no space ids are configured. The error is logged and the
                // method returns before the current banner is cleared.
                if (ids == null) {
                    DebugToast.showShort(LandscapeBannerActivity.this, "Space id not configured");
                    appendLog(getString(R.string.reward_log_space_not_configured), CallbackLogAdapter.LogLevel.ERROR);
                    return;
                }

                // This landscape screen uses only the horizontal space id from the parsed ids.
                final int horizontalId = ids.horizontalId;
                // Clearing before the load disposes any earlier banner and shows the placeholder
                // while the request is pending.
                clearBannerSlot(true);
                appendLog(getString(R.string.reward_log_fetch_start, horizontalId), CallbackLogAdapter.LogLevel.INFO);
                // The loading indicator is dismissed in onError, in onBannerAdLoad and again in
                // onDestroy in case the activity closes mid-load.
                DirichletDebugToastManager.instance().showLoading(LandscapeBannerActivity.this);
                tapAdNative.loadBannerAd(new AdRequest.Builder()
                        .withSpaceId(horizontalId)
                        .withQuery("格斗")
                        .build(), new TapAdNative.BannerAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        // The slot stays cleared with the placeholder visible, because it was
                        // emptied before the request was made.
                        DirichletDebugToastManager.instance().dismiss();
                        DebugToast.showShort(LandscapeBannerActivity.this, "get banner error:(" + code + "," + message + ")");
                        appendLog(getString(R.string.reward_log_error, code, message), CallbackLogAdapter.LogLevel.ERROR );
                    }

                    @Override
                    public void onBannerAdLoad(TapBannerAd tapBannerAd) {
                        DirichletDebugToastManager.instance().dismiss();
                        // getMediaExtraInfo may return null, so every read of the map is guarded
                        // separately.
                        if (tapBannerAd.getMediaExtraInfo() != null) {
                            Log.d(TAG, "landscape bannerAd bidPrice:"+tapBannerAd.getMediaExtraInfo().get("bid_price") +", bidType:" + tapBannerAd.getMediaExtraInfo().get("bid_type"));
                        }
                        DebugToast.showShort(LandscapeBannerActivity.this, "get banner success");
                        appendLog(getString(R.string.ad_log_loaded), CallbackLogAdapter.LogLevel.SUCCESS);
                        // A missing value is logged as "--". For example, a map holding only
                        // bid_price logs that price and "--" for the type.
                        Object bidPrice = null;
                        if (tapBannerAd.getMediaExtraInfo() != null) {
                            bidPrice = tapBannerAd.getMediaExtraInfo().get("bid_price");
                        }
                        Object bidType = null;
                        if (tapBannerAd.getMediaExtraInfo() != null) {
                            bidType = tapBannerAd.getMediaExtraInfo().get("bid_type");
                        }
                        appendLog(
                                getString(R.string.reward_log_bid_info,
                                        bidPrice != null ? bidPrice.toString() : "--",
                                        bidType != null ? bidType.toString() : "--"),
                                CallbackLogAdapter.LogLevel.SUCCESS);
                        // Interaction callbacks only log and toast, except onAdClose, which also
                        // empties the slot.
                        tapBannerAd.setBannerInteractionListener(new TapBannerAd.BannerInteractionListener() {
                            @Override
                            public void onAdShow() {
                                appendLog(getString(R.string.reward_log_callback_show), CallbackLogAdapter.LogLevel.INFO);
                            }

                            @Override
                            public void onAdClose() {
                                DebugToast.showShort(LandscapeBannerActivity.this, "banner onAdClose");
                                appendLog(getString(R.string.reward_log_callback_close), CallbackLogAdapter.LogLevel.INFO);
                                // Disposes this banner, drops the reference and shows the
                                // placeholder again.
                                clearBannerSlot(true);
                            }

                            @Override
                            public void onAdClick() {
                                DebugToast.showShort(LandscapeBannerActivity.this, "banner onAdClick");
                                appendLog(getString(R.string.reward_log_callback_click), CallbackLogAdapter.LogLevel.INFO);
                            }

                            @Override
                            public void onAdValidShow() {
                                appendLog(getString(R.string.reward_log_callback_valid_show), CallbackLogAdapter.LogLevel.SUCCESS);
                            }
                        });
                        // If two loads overlap, the later result disposes the banner shown by the
                        // earlier one through the clear inside displayBanner.
                        displayBanner(tapBannerAd);
                        // This entry is logged even when displayBanner found no view and left only
                        // the placeholder.
                        appendLog(getString(R.string.ad_log_show), CallbackLogAdapter.LogLevel.INFO);
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The banner is disposed before tapAdNative, which created it.
        clearBannerSlot(true);
        tapAdNative.dispose();
        DirichletDebugToastManager.instance().dismiss();
    }

    private void initLogComponents() {
        // The controller gets the list view, the empty view, the screen title and the shared view
        // model that stores the entries.
        logController = new AdLogController(findViewById(R.id.callbackLogRecyclerView),
                findViewById(R.id.logEmptyView),
                getString(R.string.sub_menu_horizontal_banner),
                logViewModel);
        // For example, after a rotation with 5 entries kept in the view model, the count resumes
        // at 5 instead of 0.
        logCount = logViewModel.getEntries().size();

        Button clearLogButton = findViewById(R.id.logClearButton);
        if (clearLogButton != null) {
            clearLogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    logController.clear();
                    logCount = 0;
                    updateLogSummary();
                    DebugToast.showShort(LandscapeBannerActivity.this, getString(R.string.reward_logs_cleared));
                }
            });
        }
    }

    private void appendLog(String message, CallbackLogAdapter.LogLevel level) {
        // Returns silently until initLogComponents has built the controller.
        if (logController == null) {
            return;
        }
        logController.append(message, level);
        logCount += 1;
        updateLogSummary();
    }

    private void updateLogSummary() {
        if (logSummaryText != null) {
            logSummaryText.setText("");
        }
    }

    private void showLogOverlay(boolean visible) {
        if (logOverlay == null) {
            return;
        }
        // GONE rather than INVISIBLE, so the hidden overlay takes no layout space. The floating
        // button is disabled while the overlay is shown so it cannot be reopened.
        logOverlay.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (viewLogsFab != null) {
            viewLogsFab.setEnabled(!visible);
        }
    }

    /**
     * The ad is recorded as active even when no view can be shown, so clearBannerSlot still
     * disposes it. A banner of an earlier load still held is disposed first.
     */
    private void displayBanner(TapBannerAd tapBannerAd) {
        clearBannerSlot(true);
        activeBannerAd = tapBannerAd;
        // getBannerView may return null. In that case, or without a container, the placeholder is
        // shown instead of a banner.
        View view = tapBannerAd.getBannerView();
        if (bannerContainer == null || view == null) {
            if (bannerPlaceholder != null) {
                bannerPlaceholder.setVisibility(View.VISIBLE);
            }
            return;
        }

        // A view can have only one parent, and addView throws if the view is still attached
        // elsewhere, so it is detached first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }

        // The banner fills the container's width and takes only the height it needs.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bannerContainer.addView(view, params);

        if (bannerPlaceholder != null) {
            bannerPlaceholder.setVisibility(View.GONE);
        }
    }

    /**
     * With dispose false the reference is dropped without disposing the ad; every call in this
     * class passes true.
     */
    private void clearBannerSlot(boolean dispose) {
        if (dispose && activeBannerAd != null) {
            activeBannerAd.dispose();
        }
        activeBannerAd = null;
        // Remove every child except the placeholder, then make sure the placeholder is attached and shown.
        if (bannerContainer != null) {
            // Walking from the last index down keeps removals from shifting children not yet
            // visited. With children [placeholder, banner], index 1 (the banner) is removed and
            // index 0 (the placeholder) is kept.
            for (int i = bannerContainer.getChildCount() - 1; i >= 0; i--) {
                View child = bannerContainer.getChildAt(i);
                if (child != bannerPlaceholder) {
                    bannerContainer.removeViewAt(i);
                }
            }
        }
        if (bannerPlaceholder != null) {
            // Re-attaches the placeholder only if it has been detached, so it is never added
            // twice.
            if (bannerPlaceholder.getParent() == null && bannerContainer != null) {
                bannerContainer.addView(bannerPlaceholder);
            }
            bannerPlaceholder.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open log overlay first and leaves the screen only when the overlay is
        // hidden.
        if (logOverlay != null && logOverlay.getVisibility() == View.VISIBLE) {
            showLogOverlay(false);
        } else {
            super.onBackPressed();
        }
    }
}
