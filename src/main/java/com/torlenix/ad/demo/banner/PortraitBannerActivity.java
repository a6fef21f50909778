/*
 * Demo screen that loads a portrait banner ad when a button is pressed, shows it in a container in
 * place of a placeholder, and records each load result and interaction callback in a log list
 * shown in an overlay. onCreate builds the log controller from a retained ViewModel, creates the
 * ad native object and wires the click listeners. The fetch listener reads the vertical space id,
 * empties the slot and starts the load. On success displayBanner attaches the ad view and keeps
 * the ad in activeBannerAd, which clearBannerSlot disposes on the next fetch, when the ad closes
 * and in onDestroy.
 */
package com.torlenix.ad.demo.banner;

import android.arch.lifecycle.ViewModelProvider;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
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

import java.util.Map;

/** 竖版 BANNER Activity */
public class PortraitBannerActivity extends BaseActivity {

    private static final String TAG = "PortraitBannerActivity";

    /**
     * Created once in onCreate, used by every fetch, then disposed and set to null in onDestroy.
     */
    private TapAdNative tapAdNative;

    private Button fetchBannerAdButton;
    private FrameLayout bannerContainer;
    private View bannerPlaceholder;
    private FloatingActionButton viewLogsFab;
    private TextView logSummaryText;
    private View logOverlay;
    private View logOverlayScrim;
    private ImageButton logCloseButton;
    /**
     * Banner the screen currently owns, or null. Only displayBanner sets it and only
     * clearBannerSlot clears it, so at most one banner is held and awaiting disposal.
     */
    private TapBannerAd activeBannerAd;
    private AdLogController logController;
    private AdLogViewModel logViewModel;
    /**
     * Seeded from the entries already in the ViewModel, incremented by appendLog and reset to 0 by
     * the clear button.
     */
    private int logCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_portrait);
        // Must come before initLogComponents, which hands this ViewModel to the controller and
        // reads its entry count. A ViewModel is retained across configuration changes, so log
        // entries survive a rotation.
        logViewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(AdLogViewModel.class);
        setCustomActionBarTitleTextResource(R.string.sub_menu_vertical_banner);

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

        // Each optional view is null-checked, so a layout without it still works; the fetch button
        // is used without a check and must exist.
        if (viewLogsFab != null) {
            viewLogsFab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLogOverlay(true);
                }
            });
        }
        // The scrim, the header and the close button all hide the overlay, as does the back key in
        // onBackPressed.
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
        updateLogSummary();
        fetchBannerAdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdSpaceIdParser.BannerIds ids = AdSpaceIdParser.getBannerIds();
                // With no ids configured, only an error is logged; the current banner stays and no
                // request is made.
                if (ids == null) {
                    DebugToast.showShort(PortraitBannerActivity.this, "Space id not configured");
                    appendLog(getString(R.string.reward_log_space_not_configured), CallbackLogAdapter.LogLevel.ERROR);
                    return;
                }

                int spaceId = ids.verticalId;
                // The old banner is disposed and the placeholder restored before the request, so a
                // failed load leaves an empty slot rather than a stale ad.
                clearBannerSlot(true);

                appendLog(getString(R.string.reward_log_fetch_start, spaceId), CallbackLogAdapter.LogLevel.INFO);
                // The loading indicator is dismissed in both onError and onBannerAdLoad, and again
                // in onDestroy in case the activity ends before either arrives.
                DirichletDebugToastManager.instance().showLoading(PortraitBannerActivity.this);
                // The request carries the vertical space id and a fixed query string.
                tapAdNative.loadBannerAd(
                        new AdRequest.Builder()
                                .withSpaceId(spaceId)
                                .withQuery("格斗")
                                .build(),
                        new TapAdNative.BannerAdListener() {
                            @Override
                            public void onError(int code, String message) {
                                DirichletDebugToastManager.instance().dismiss();
                                DebugToast.showShort(
                                        PortraitBannerActivity.this,
                                        "get banner error:(" + code + "," + message + ")");
                                appendLog(
                                        getString(R.string.reward_log_error, code, message),
                                        CallbackLogAdapter.LogLevel.ERROR);
                            }

                            @Override
                            public void onBannerAdLoad(final TapBannerAd bannerAd) {
                                DirichletDebugToastManager.instance().dismiss();
                                // getMediaExtraInfo may return null, so each lookup is guarded and
                                // the debug line prints null for a missing value.
                                Log.d(
                                        TAG,
                                        "portrait bannerAd bidPrice:"
                                                + (bannerAd.getMediaExtraInfo() != null ? bannerAd.getMediaExtraInfo().get("bid_price") : null)
                                                + ", bidType:"
                                                + (bannerAd.getMediaExtraInfo() != null ? bannerAd.getMediaExtraInfo().get("bid_type") : null));
                                DebugToast.showShort(PortraitBannerActivity.this, "get banner success");
                                appendLog(
                                        getString(R.string.ad_log_loaded),
                                        CallbackLogAdapter.LogLevel.SUCCESS);
                                Map<String, Object> mediaExtraInfo = bannerAd.getMediaExtraInfo();
                                Object bidPrice = mediaExtraInfo != null ? bannerAd.getMediaExtraInfo().get("bid_price") : null;
                                Object bidType = bannerAd.getMediaExtraInfo() != null ? bannerAd.getMediaExtraInfo().get("bid_type") : null;
                                // A missing bid price or type is logged as "--", for example "--"
                                // and "--" when the map is null.
                                appendLog(
                                        getString(
                                                R.string.reward_log_bid_info,
                                                bidPrice != null ? bidPrice.toString() : "--",
                                                bidType != null ? bidType.toString() : "--"),
                                        CallbackLogAdapter.LogLevel.SUCCESS);
                                // The interaction listener is registered before displayBanner
                                // attaches the view, so any callback raised from then on reaches
                                // these handlers.
                                bannerAd.setBannerInteractionListener(
                                        new TapBannerAd.BannerInteractionListener() {
                                            @Override
                                            public void onAdShow() {
                                                appendLog(
                                                        getString(R.string.reward_log_callback_show),
                                                        CallbackLogAdapter.LogLevel.INFO);
                                            }

                                            @Override
                                            public void onAdClose() {
                                                DebugToast.showShort(
                                                        PortraitBannerActivity.this,
                                                        "banner onAdClose");
                                                appendLog(
                                                        getString(R.string.reward_log_callback_close),
                                                        CallbackLogAdapter.LogLevel.INFO);
                                                // Closing disposes this banner through
                                                // activeBannerAd and puts the placeholder back,
                                                // leaving the slot ready for the next fetch.
                                                clearBannerSlot(true);
                                            }

                                            @Override
                                            public void onAdClick() {
                                                DebugToast.showShort(
                                                        PortraitBannerActivity.this,
                                                        "banner onAdClick");
                                                appendLog(
                                                        getString(R.string.reward_log_callback_click),
                                                        CallbackLogAdapter.LogLevel.INFO);
                                            }

                                            @Override
                                            public void onAdValidShow() {
                                                appendLog(
                                                        getString(R.string.reward_log_callback_valid_show),
                                                        CallbackLogAdapter.LogLevel.SUCCESS);
                                            }
                                        });
                                displayBanner(bannerAd);
                                appendLog(getString(R.string.ad_log_show), CallbackLogAdapter.LogLevel.INFO);
                            }
                        });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Order: hide the loading indicator, dispose the held banner, then dispose the native
        // object; nulling it keeps it from being disposed twice.
        DirichletDebugToastManager.instance().dismiss();
        clearBannerSlot(true);
        if (tapAdNative != null) {
            tapAdNative.dispose();
            tapAdNative = null;
        }
    }

    private void initLogComponents() {
        RecyclerView recyclerView = findViewById(R.id.callbackLogRecyclerView);
        View emptyView = findViewById(R.id.logEmptyView);
        logController =
                new AdLogController(
                        recyclerView,
                        emptyView,
                        getString(R.string.sub_menu_vertical_banner),
                        logViewModel);
        // Starts the count from retained entries so it matches the list after a rotation.
        logCount = logViewModel.getEntries().size();
        Button clearButton = findViewById(R.id.logClearButton);
        if (clearButton != null) {
            clearButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The count is reset with the list so both stay in step.
                            logController.clear();
                            logCount = 0;
                            updateLogSummary();
                            DebugToast.showShort(
                                    PortraitBannerActivity.this,
                                    getString(R.string.reward_logs_cleared));
                        }
                    });
        }
    }

    private void appendLog(final String message, final CallbackLogAdapter.LogLevel level) {
        // Before initLogComponents has built the controller, the message is dropped and the count
        // is left unchanged.
        if (logController != null) {
            logController.append(message, level);
            logCount++;
            updateLogSummary();
        }
    }

    private void updateLogSummary() {
        if (logSummaryText != null) {
            logSummaryText.setText("");
        }
    }

    private void showLogOverlay(boolean show) {
        // Without an overlay in the layout, showing or hiding is a no-op.
        if (logOverlay == null) {
            return;
        }
        logOverlay.setVisibility(show ? View.VISIBLE : View.GONE);
        if (viewLogsFab != null) {
            // The floating button is disabled while the overlay is visible and re-enabled when it
            // is hidden.
            viewLogsFab.setEnabled(!show);
        }
    }

    private void displayBanner(final TapBannerAd bannerAd) {
        // The ad is stored before any early return, so onDestroy or the next fetch can dispose it
        // whether or not its view was attached. A banner of an earlier load still held is
        // disposed first.
        clearBannerSlot(true);
        this.activeBannerAd = bannerAd;
        // getBannerView may return null; the ad is still kept in activeBannerAd so it is disposed
        // later.
        final View adView = bannerAd.getBannerView();
        if (bannerContainer == null || adView == null) {
            // With no container or no view, the placeholder stays visible in place of the ad.
            if (bannerPlaceholder != null) {
                bannerPlaceholder.setVisibility(View.VISIBLE);
            }
            return;
        }
        // A view that already has a parent cannot be added to another ViewGroup, so it is detached
        // first.
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        // The banner fills the container's width and takes the height of its content.
        bannerContainer.addView(adView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        if (bannerPlaceholder != null) {
            bannerPlaceholder.setVisibility(View.GONE);
        }
    }

    private void clearBannerSlot(boolean disposeAd) {
        // With disposeAd false the reference is dropped without disposing; every caller here
        // passes true.
        if (disposeAd && activeBannerAd != null) {
            activeBannerAd.dispose();
        }
        activeBannerAd = null;
        View placeholder = bannerPlaceholder;
        if (bannerContainer != null) {
            // Children are removed from the last index down, so removing one does not shift the
            // ones still to be visited. With children [placeholder, adView], i=1 removes adView
            // and i=0 keeps the placeholder.
            for (int i = bannerContainer.getChildCount() - 1; i >= 0; i--) {
                View child = bannerContainer.getChildAt(i);
                if (child != placeholder) {
                    bannerContainer.removeViewAt(i);
                }
            }
        }
        if (placeholder != null) {
            // If the placeholder has been detached, it is added back to the container before it is
            // shown.
            if (placeholder.getParent() == null && bannerContainer != null) {
                bannerContainer.addView(placeholder);
            }
            placeholder.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // While the overlay is visible, back only closes it; a second press leaves the screen.
        if (logOverlay != null && logOverlay.getVisibility() == View.VISIBLE) {
            showLogOverlay(false);
            return;
        }
        super.onBackPressed();
    }

}
