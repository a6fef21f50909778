/*
 * Demonstrates interstitial ads on a two-pane screen that has a button panel and a log panel. Each
 * load button reads its ad space id from AdSpaceIdParser and calls loadAd, which sends a request
 * through the ad SDK. A successful load stores the ad and its placement label in fields, then
 * calls showAd at once. Per-placement listeners write each load and interaction event to
 * AdLogController. A close event or onDestroy disposes the stored ad. onCreate must build the
 * views before it wires the log components, because those components read fields that
 * buildContentView fills.
 */
package com.torlenix.ad.demo.interstitial;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProvider;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.torlenix.ad.demo.R;
import com.torlenix.ad.demo.SimpleViewBinding;
import com.torlenix.ad.demo.logs.AdLogController;
import com.torlenix.ad.demo.logs.AdLogViewModel;
import com.torlenix.ad.demo.logs.CallbackLogAdapter;
import com.torlenix.ad.demo.ui.common.ButtonPanelBuilder;
import com.torlenix.ad.demo.ui.common.LogPanelView;
import com.torlenix.ad.demo.ui.common.TwoPaneLayout;
import com.torlenix.ad.demo.ui.common.UiUtils;
import com.torlenix.ad.demo.utils.AdSpaceIdParser;
import com.torlenix.ad.demo.utils.DebugToast;
import com.torlenix.ad.demo.views.BaseActivity;
import com.torlenix.ad.demo.widget.DirichletDebugToastManager;
import com.tapsdk.tapad.AdRequest;
import com.tapsdk.tapad.TapAdManager;
import com.tapsdk.tapad.TapAdNative;
import com.tapsdk.tapad.TapInterstitialAd;

import java.util.Map;
import java.util.Objects;

/** 插屏广告演示：加载完成后立即展示并将结果写入日志面板。 */
public class InterstitialActivity extends BaseActivity implements SimpleViewBinding {

    /**
     * Tag for Logcat output only; on-screen log entries go through logController instead.
     */
    private static final String TAG = "InterstitialActivity";
    /**
     * Keys that link each ButtonSpec added in buildButtonPanel to the Button looked up afterwards
     * in the builder's result map.
     */
    private static final String KEY_HALF_VERTICAL = "half_vertical";
    private static final String KEY_FULL_VERTICAL = "full_vertical";
    private static final String KEY_HALF_LANDSCAPE = "half_landscape";
    private static final String KEY_FULL_LANDSCAPE = "full_landscape";
    private static final String KEY_SHOW_AD = "show_ad";
    private static final String KEY_HALF_VIDEO = "half_video";
    private static final String KEY_HALF_VIDEO_HOTZONE = "half_video_hotzone";
    private static final String KEY_COUNTDOWN_CLOSE = "countdown_close";
    /**
     * Static, so it is shared by every instance of this screen. loadAd sets it and onAdShow reads
     * it to log the load-to-show latency.
     */
    private static long startTime;

    /**
     * Set by onInterstitialAdLoad, and cleared after dispose in onAdClose and onDestroy. showAd
     * checks it for null to decide whether an ad is ready.
     */
    private TapInterstitialAd latestInterstitialAd;

    private Button fullVerticalButton;
    private Button fullLandscapeButton;
    private Button halfLandscapeButton;
    private Button halfVerticalButton;
    private Button showAdButton;
    private Button halfVideoButton;
    private Button halfVideoHotzoneButton;
    private Button countdownCloseButton;
    private RecyclerView logRecyclerView;
    private View logEmptyView;
    private View logClearButton;
    private FloatingActionButton viewLogsFab;
    private View logOverlay;
    private View logOverlayScrim;
    private AdLogController logController;
    private AdLogViewModel logViewModel;
    /**
     * Label of the button whose load last succeeded. showAd uses it to tag show and interaction
     * logs, and falls back to the screen title while it is null.
     */
    private String activePlacementName;

    private TapAdNative tapAdNative;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: buildContentView fills logRecyclerView, logEmptyView,
        // logClearButton and the button fields, which initLogComponents and bindViews then read.
        // logViewModel must also exist before initLogComponents passes it to AdLogController.
        super.onCreate(savedInstanceState);
        setContentView(buildContentView());
        logViewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory())
                .get(AdLogViewModel.class);
        setCustomActionBarTitleTextResource(R.string.main_menu_interstitial);
        setupLogOverlayControls();
        initLogComponents();
        // If bindViews calls finish, onCreate still runs on to the next statement; finish only
        // schedules the activity to close.
        bindViews();
        // 步骤1：创建 TapAdNative 实例
        tapAdNative = TapAdManager.get().createAdNative(this);
    }

    private View buildContentView() {
        // A tablet is any configuration whose smallestScreenWidthDp is at least 600. For example,
        // 600 gives spacing 16 and gutter 8, while a 411 dp phone gives 12 and 6.
        boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        boolean isTablet = getResources().getConfiguration().smallestScreenWidthDp >= 600;
        int spacing = isTablet ? 16 : 12;
        int gutter = isTablet ? 8 : 6;

        TwoPaneLayout twoPaneLayout = new TwoPaneLayout(this, isLandscape, spacing, gutter);
        twoPaneLayout.setBackgroundColor(UiUtils.resolveColor(this, R.color.background));
        // 仅竖屏时显示分割线
        twoPaneLayout.setDividerEnabled(!isLandscape, R.color.divider, 1);

        // Phones get the compact panel, with 48-unit buttons and 16-unit padding; tablets get 56
        // and 24.
        ButtonPanelBuilder.BuildResult buttonPanelResult = buildButtonPanel(!isTablet);

        LogPanelView logPanelView = new LogPanelView(this);
        // These log panel views are kept in fields so that initLogComponents can build the
        // controller on them and attach the clear handler.
        logRecyclerView = logPanelView.getRecyclerView();
        logEmptyView = logPanelView.getEmptyView();
        logClearButton = logPanelView.getClearButton();

        twoPaneLayout.setPanes(buttonPanelResult.root, logPanelView);
        return twoPaneLayout;
    }

    private ButtonPanelBuilder.BuildResult buildButtonPanel(boolean isCompact) {
        ButtonPanelBuilder.BuildResult result = new ButtonPanelBuilder(this, R.drawable.ic_interstitial,
                R.string.main_menu_interstitial)
                .headerTint(R.color.primary)
                .buttonHeight(isCompact ? 48 : 56)
                .contentPadding(isCompact ? 16 : 24)
                .add(ButtonPanelBuilder.ButtonSpec.visible(KEY_HALF_VERTICAL, "半屏竖屏广告", R.drawable.gradient_interstitial, 8))
                .add(ButtonPanelBuilder.ButtonSpec.visible(KEY_FULL_VERTICAL, "全屏竖屏广告", R.drawable.gradient_interstitial, 12))
                .add(ButtonPanelBuilder.ButtonSpec.visible(KEY_HALF_LANDSCAPE, "半屏横屏广告", R.drawable.gradient_interstitial, 12))
                .add(ButtonPanelBuilder.ButtonSpec.visible(KEY_FULL_LANDSCAPE, "全屏横屏广告", R.drawable.gradient_interstitial, 12))
                .add(ButtonPanelBuilder.ButtonSpec.gone(KEY_SHOW_AD, "显示广告", R.drawable.button_success, 12))
                .add(ButtonPanelBuilder.ButtonSpec.gone(KEY_HALF_VIDEO, "开启半屏视频", R.drawable.button_warning, 12))
                .add(ButtonPanelBuilder.ButtonSpec.gone(KEY_HALF_VIDEO_HOTZONE, "开启半屏视频的热区", R.drawable.button_warning, 12))
                .add(ButtonPanelBuilder.ButtonSpec.gone(KEY_COUNTDOWN_CLOSE, "倒计时10s自动关闭-定制需求", R.drawable.button_warning, 12))
                .build();

        // requireNonNull makes onCreate fail at once with a named message if the builder returns
        // no button for a key. Without it, the null would only surface later. The last four
        // buttons are built as gone but are still looked up and bound.
        Map<String, Button> buttons = result.buttons;
        halfVerticalButton = Objects.requireNonNull(buttons.get(KEY_HALF_VERTICAL), "missing half vertical button");
        fullVerticalButton = Objects.requireNonNull(buttons.get(KEY_FULL_VERTICAL), "missing full vertical button");
        halfLandscapeButton = Objects.requireNonNull(buttons.get(KEY_HALF_LANDSCAPE), "missing half landscape button");
        fullLandscapeButton = Objects.requireNonNull(buttons.get(KEY_FULL_LANDSCAPE), "missing full landscape button");
        showAdButton = Objects.requireNonNull(buttons.get(KEY_SHOW_AD), "missing show ad button");
        halfVideoButton = Objects.requireNonNull(buttons.get(KEY_HALF_VIDEO), "missing half video button");
        halfVideoHotzoneButton = Objects.requireNonNull(buttons.get(KEY_HALF_VIDEO_HOTZONE), "missing half video hotzone button");
        countdownCloseButton = Objects.requireNonNull(buttons.get(KEY_COUNTDOWN_CLOSE), "missing countdown close button");

        return result;
    }

    @Override
    public void bindViews() {
        // 插屏广告 adId 配置
        final AdSpaceIdParser.InterstitialIds interstitialIds = AdSpaceIdParser.getInterstitialIds();

        if (interstitialIds == null) {
            DebugToast.showShort(InterstitialActivity.this, "广告 id 配置异常");
            finish();
            return;
        }

        // 全屏广告
        if (fullVerticalButton != null) {
            fullVerticalButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (interstitialIds == null) {
                        return;
                    }
                    // Each load button passes its own visible label as the placement name, so
                    // every log entry for that request is tagged with the button text.
                    int adId = interstitialIds.verticalInterstitialIds.fullScreenId;
                    loadAd(adId, fullVerticalButton.getText().toString());
                }
            });
        }

        if (fullLandscapeButton != null) {
            fullLandscapeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (interstitialIds == null) {
                        return;
                    }
                    int adId = interstitialIds.horizontalInterstitialIds.fullScreenId;
                    loadAd(adId, fullLandscapeButton.getText().toString());
                }
            });
        }

        // 半屏广告
        if (halfLandscapeButton != null) {
            halfLandscapeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (interstitialIds == null) {
                        return;
                    }
                    int adId = interstitialIds.horizontalInterstitialIds.halfScreenId;
                    loadAd(adId, halfLandscapeButton.getText().toString());
                }
            });
        }

        if (halfVerticalButton != null) {
            halfVerticalButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (interstitialIds == null) {
                        return;
                    }
                    int adId = interstitialIds.verticalInterstitialIds.halfScreenId;
                    loadAd(adId, halfVerticalButton.getText().toString());
                }
            });
        }

        if (showAdButton != null) {
            showAdButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Calls the same method that onInterstitialAdLoad uses, so a tap here takes
                    // the not-ready branch whenever no loaded ad is currently held.
                    showAd(InterstitialActivity.this);
                }
            });
        }

        // 倒计时10s自动关闭-定制需求
        if (countdownCloseButton != null) {
            countdownCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DebugToast.showShort(InterstitialActivity.this, "未实现");
                }
            });
        }

        // 半屏视频
        if (halfVideoButton != null) {
            halfVideoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DebugToast.showShort(InterstitialActivity.this, "未实现");
                }
            });
        }

        // 半屏视频的热区
        if (halfVideoHotzoneButton != null) {
            halfVideoHotzoneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DebugToast.showShort(InterstitialActivity.this, "未实现");
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void loadAd(int adId, final String placementName) {
        // Called once per tap. Each call starts an independent request with its own
        // AdLoadListener, so overlapping loads each report under their own placement name.
        Log.e(TAG, "adId" + adId);
        // Marks the start of the request. onAdShow subtracts this value; if the show comes at
        // 3,500 ms after a start at 1,000 ms, it logs 2500.
        startTime = System.currentTimeMillis();
        logController.append(placementName,
                getString(R.string.reward_log_fetch_start, adId),
                CallbackLogAdapter.LogLevel.INFO);
        // The loading indicator stays up until onInterstitialAdLoad, onError or onDestroy
        // dismisses it.
        DirichletDebugToastManager.instance().showLoading(this);
        // 步骤2：创建广告请求参数 AdRequest
        AdRequest adRequest = new AdRequest.Builder()
                // 步骤3：设置广告的 adId（必填）
                .withSpaceId(adId)
                // 步骤4：设置广告请求的补充信息（可选）
                .withQuery("热血")
                // 步骤5：构造请求对象
                .build();
        // 步骤6：调用 load 方法拉取广告数据，并设置加载事件监听器 InterstitialAdListener
        tapAdNative.loadInterstitialAd(adRequest, new AdLoadListener(placementName));
    }

    /**
     * Attaches a fresh AdInteractionListener before calling show, so that the show, click and
     * close callbacks are logged under the placement whose load succeeded.
     */
    public void showAd(Activity activity) {
        if (latestInterstitialAd != null) {
            String placementName = activePlacementName != null
                    ? activePlacementName
                    : getString(R.string.main_menu_interstitial);
            logController.append(placementName,
                    getString(R.string.ad_log_show),
                    CallbackLogAdapter.LogLevel.INFO);
            latestInterstitialAd.setInteractionListener(new AdInteractionListener(placementName));
            // 当广告加载完成时，调用 show 方法展示广告
            latestInterstitialAd.show(activity);
        } else {
            // 当广告加载失败或其他情况导致无法展示广告时，进行相应的处理
            logController.append(getString(R.string.reward_log_no_ad_ready),
                    CallbackLogAdapter.LogLevel.WARNING);
            DebugToast.showShort(this, getString(R.string.reward_log_no_ad_ready));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The toast manager is reached through instance(). An indicator left by a pending load is
        // dismissed here, and an ad still held is released, so that neither outlives the screen.
        DirichletDebugToastManager.instance().dismiss();
        if (latestInterstitialAd != null) {
            latestInterstitialAd.dispose();
            latestInterstitialAd = null;
        }
    }

    private void initLogComponents() {
        // The controller binds the recycler and empty views to the ViewModel's log data, using the
        // screen title as its default label. All later appends on this screen go through this one
        // instance.
        logController = new AdLogController(logRecyclerView, logEmptyView,
                getString(R.string.main_menu_interstitial), logViewModel);
        if (logClearButton != null) {
            logClearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the entries through the controller, so the list and its empty view
                    // stay in step.
                    logController.clear();
                    DebugToast.showShort(InterstitialActivity.this,
                            getString(R.string.reward_logs_cleared));
                }
            });
        }
    }

    /**
     * Created once per load request. It captures the label of the button that started the request,
     * so results stay tagged correctly even after another load begins.
     */
    private class AdLoadListener implements TapAdNative.InterstitialAdListener {

        private final String placementName;

        AdLoadListener(String placementName) {
            this.placementName = placementName;
        }

        @Override
        public void onInterstitialAdLoad(TapInterstitialAd tapInterstitialAd) {
            Log.d(TAG, "广告加载完成");
            DebugToast.showShort(InterstitialActivity.this, "广告加载完成");
            // Replaces any previously stored ad reference with the new one, and records which
            // placement it came from for showAd.
            latestInterstitialAd = tapInterstitialAd;
            activePlacementName = placementName;
            DirichletDebugToastManager.instance().dismiss();
            // 广告加载完成后，可以获取广告的媒介透传信息
            Map<String, Object> mediaExtraInfoMap = tapInterstitialAd.getMediaExtraInfo();
            Object bidPrice = null;
            Object bidType = null;
            // The map can be null, and either key can be absent. Any missing value is logged as
            // "--"; for example, a map holding only bid_price 12 logs 12 and "--".
            if (mediaExtraInfoMap != null) {
                bidPrice = mediaExtraInfoMap.get("bid_price");
                bidType = mediaExtraInfoMap.get("bid_type");
            }
            logController.append(placementName,
                    getString(R.string.ad_log_loaded),
                    CallbackLogAdapter.LogLevel.SUCCESS);
            logController.append(placementName,
                    getString(R.string.reward_log_bid_info,
                            bidPrice != null ? bidPrice.toString() : "--",
                            bidType != null ? bidType.toString() : "--"),
                    CallbackLogAdapter.LogLevel.SUCCESS);
            // The ad is shown as soon as it loads, so the show button is not needed for the normal
            // flow.
            showAd(InterstitialActivity.this);
        }

        @Override
        public void onError(int code, String message) {
            DirichletDebugToastManager.instance().dismiss();
            Log.d(TAG, "广告加载异常：" + message);
            // 当广告加载失败时，可以进行相应的处理
            DebugToast.showShort(getApplicationContext(), code + "：" + message);
            logController.append(placementName,
                    getString(R.string.reward_log_error, code, message),
                    CallbackLogAdapter.LogLevel.ERROR);
        }
    }

    /**
     * Forwards each display callback of a shown ad to the log panel under the placement label
     * given at show time.
     */
    private class AdInteractionListener implements TapInterstitialAd.InterstitialAdInteractionListener {

        private final String placementName;

        AdInteractionListener(String placementName) {
            this.placementName = placementName;
        }

        @Override
        public void onAdShow() {
            // 广告展示事件回调，开发者可在此处进行相关的业务逻辑操作
            Log.d(TAG, "onShow");
            // Logs the milliseconds between the most recent loadAd and this show; because
            // startTime is static, a later load overwrites it.
            Log.d(TAG, "" + (System.currentTimeMillis() - startTime));
            logController.append(placementName,
                    getString(R.string.reward_log_callback_show),
                    CallbackLogAdapter.LogLevel.INFO);
        }

        @Override
        public void onAdClose() {
            // 广告关闭事件回调，开发者可在此处进行相关的业务逻辑操作
            Log.d(TAG, "onAdClose");
            logController.append(placementName,
                    getString(R.string.reward_log_callback_close),
                    CallbackLogAdapter.LogLevel.INFO);
            // Once the ad has been disposed and the field cleared, showAd reports that no ad is
            // ready until the next successful load.
            if (latestInterstitialAd != null) {
                latestInterstitialAd.dispose();
                latestInterstitialAd = null;
            }
        }

        @Override
        public void onAdError() {
            Log.d(TAG, "onAdError");
            // Logged at ERROR level but, unlike onAdClose, it keeps the stored ad.
            logController.append(placementName,
                    getString(R.string.ad_log_callback_error),
                    CallbackLogAdapter.LogLevel.ERROR);
        }

        @Override
        public void onAdValidShow() {
            // 广告有效展示事件回调，开发者可在此处进行相关的业务逻辑操作
            logController.append(placementName,
                    getString(R.string.reward_log_callback_valid_show),
                    CallbackLogAdapter.LogLevel.SUCCESS);
        }

        @Override
        public void onAdClick() {
            // 广告点击事件回调，开发者可在此处进行相关的业务逻辑操作
            logController.append(placementName,
                    getString(R.string.reward_log_callback_click),
                    CallbackLogAdapter.LogLevel.INFO);
        }
    }

    /**
     * Looks up the overlay views by id and null-checks each one, so any view that is absent simply
     * gets no handler.
     */
    private void setupLogOverlayControls() {
        viewLogsFab = findViewById(R.id.viewLogsFab);
        logOverlay = findViewById(R.id.logOverlay);
        logOverlayScrim = findViewById(R.id.logOverlayScrim);
        View overlayHeader = findViewById(R.id.logHeaderContainer);
        ImageButton overlayCloseButton = findViewById(R.id.logCloseButton);

        if (viewLogsFab != null) {
            viewLogsFab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLogOverlay(true);
                }
            });
        }

        // One shared listener closes the overlay from the scrim, the header or the close button.
        View.OnClickListener closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogOverlay(false);
            }
        };

        if (logOverlayScrim != null) {
            logOverlayScrim.setOnClickListener(closeListener);
        }
        if (overlayHeader != null) {
            overlayHeader.setOnClickListener(closeListener);
        }
        if (overlayCloseButton != null) {
            overlayCloseButton.setOnClickListener(closeListener);
        }
    }

    private void showLogOverlay(boolean show) {
        if (logOverlay == null) {
            return;
        }
        logOverlay.setVisibility(show ? View.VISIBLE : View.GONE);
        if (viewLogsFab != null) {
            // Disabling the button while the overlay is open keeps it from being opened again, and
            // re-enables it on close.
            viewLogsFab.setEnabled(!show);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open log overlay. Only when the overlay is hidden, or was never
        // found, does it leave the screen.
        if (logOverlay != null && logOverlay.getVisibility() == View.VISIBLE) {
            showLogOverlay(false);
        } else {
            super.onBackPressed();
        }
    }
}
