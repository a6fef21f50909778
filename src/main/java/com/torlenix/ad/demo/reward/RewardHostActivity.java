/*
 * Loads and shows reward video ads for two placements, landscape and portrait, and each placement
 * has its own space id, cached-ad field and log title. A button click runs startFetchFlow, which
 * disposes the placement's earlier ad and the current TapAdNative, builds a request and loads it
 * through a fresh TapAdNative. The load callback stores the ad and reports its bid price and type.
 * The cached callback attaches the interaction listener and shows the ad at once. SDK callbacks
 * add entries to a shared log list through AdLogController, titled by placement, and close, video
 * error and onDestroy release the cached ads.
 */
package com.torlenix.ad.demo.reward;

import android.arch.lifecycle.ViewModelProvider;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.util.Log;
import android.view.View;
import android.widget.Button;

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
import com.tapsdk.tapad.TapRewardVideoAd;

import java.util.Map;

/**
 * 激励广告示例页面
 */
public class RewardHostActivity extends BaseActivity {

    /**
     * Log tag, used only for the debug lines written on ad load and on cache.
     */
    private static final String TAG = "RewardHostActivity";

    private AdLogViewModel logViewModel;
    /**
     * Owns the callback log list; every appendLog path ends in its append call, and the clear
     * button empties it.
     */
    private AdLogController logController;
    private Button fetchHorizontalAdButton;
    private Button fetchVerticalAdButton;
    private FloatingActionButton clearLogFab;
    /**
     * Replaced before each fetch by resetTapAdNative, so each request runs on a new instance; it
     * is null only after onDestroy.
     */
    private TapAdNative tapAdNative;
    /**
     * Latest landscape ad, set on load and again on cache; released and nulled on close, video
     * error, the next landscape fetch and destroy.
     */
    private TapRewardVideoAd horizontalCachedAdInfo;
    /**
     * Portrait counterpart of horizontalCachedAdInfo, with the same lifecycle.
     */
    private TapRewardVideoAd verticalCachedAdInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward);
        // The provider keeps one AdLogViewModel per ViewModelStore, so log entries held there can
        // outlive a configuration change.
        logViewModel = new ViewModelProvider(
                this, new ViewModelProvider.NewInstanceFactory())
                .get(AdLogViewModel.class);
        setCustomActionBarTitleTextResource(R.string.main_menu_reward);
        // Must run before initLogList and setupActions, which set listeners on the views and the
        // controller assigned here.
        initViews();
        initLogList();
        setupActions();
        // Creates the ad-native up front; startFetchFlow still replaces it before every request.
        ensureTapAdNative();
    }

    private void initViews() {
        fetchHorizontalAdButton = findViewById(R.id.fetchHorizontalAdButton);
        fetchVerticalAdButton = findViewById(R.id.fetchVerticalAdButton);
        clearLogFab = findViewById(R.id.clearLogFab);
        // The controller gets the recycler view, the empty-state view and the shared view model;
        // its third argument is passed as null.
        logController = new AdLogController(
                findViewById(R.id.callbackLogRecyclerView),
                findViewById(R.id.logEmptyView),
                null,
                logViewModel);
    }

    private void initLogList() {
        clearLogFab.setOnClickListener(view -> {
            logController.clear();
            DebugToast.showShort(this, getString(R.string.reward_logs_cleared));
        });
    }

    private void setupActions() {
        fetchHorizontalAdButton.setOnClickListener(
                v -> startFetchFlow(RewardPlacement.LANDSCAPE));
        fetchVerticalAdButton.setOnClickListener(
                v -> startFetchFlow(RewardPlacement.PORTRAIT));
    }

    /**
     * Picks the space id, shows a loading overlay, clears earlier state, then loads; results
     * arrive in the listener, whose error and load callbacks dismiss the overlay.
     */
    private void startFetchFlow(RewardPlacement placement) {
        AdSpaceIdParser.RewardIds spaceIds = AdSpaceIdParser.getRewardIds();
        // Without configured ids nothing is requested: it shows a toast and an error entry and
        // returns before showLoading, so no overlay appears.
        if (spaceIds == null) {
            DebugToast.showShort(this, getString(R.string.reward_space_not_configured));
            appendLog(placement, getString(R.string.reward_log_space_not_configured), CallbackLogAdapter.LogLevel.ERROR);
            return;
        }

        // Landscape uses horizontalId and portrait uses verticalId; for example, ids 1001 and 1002
        // with PORTRAIT give spaceId 1002.
        int spaceId = placement == RewardPlacement.LANDSCAPE
                ? spaceIds.horizontalId
                : spaceIds.verticalId;
        DirichletDebugToastManager.instance().showLoading(this);
        appendLog(placement, getString(R.string.reward_log_fetch_start, spaceId),
                CallbackLogAdapter.LogLevel.INFO);

        // 每次请求前释放之前的广告和 TapAdNative，确保状态干净
        releaseCachedAd(placement);
        // Disposes the current instance before creating a new one, so each request starts on a
        // fresh ad-native object.
        resetTapAdNative();

        // The request carries fixed demo values for extra data, user id and query.
        AdRequest.Builder builder = new AdRequest.Builder()
                .withSpaceId(spaceId)
                .withExtra1("{}")
                .withUserId("123")
                .withQuery("格斗");
        // Only landscape requests set a reward name and amount; portrait requests leave them at
        // the builder's defaults.
        if (placement == RewardPlacement.LANDSCAPE) {
            builder.withRewardName("rewardName")
                    .withRewardAmount(10);
        }
        AdRequest request = builder.build();

        // The callbacks capture placement, so a landscape load updates the landscape slot and log
        // title even if a portrait fetch starts meanwhile.
        tapAdNative.loadRewardVideoAd(request, new TapAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // On error no ad is stored, so the slot stays null after the releaseCachedAd call
                // made before the request.
                DirichletDebugToastManager.instance().dismiss();
                DebugToast.showShort(RewardHostActivity.this,
                        getString(R.string.reward_toast_fetch_error, code, message));
                appendLog(placement,
                        getString(R.string.reward_log_error, code, message),
                        CallbackLogAdapter.LogLevel.ERROR);
            }

            @Override
            public void onRewardVideoAdLoad(TapRewardVideoAd tapRewardVideoAd) {
                // 广告加载成功
                DirichletDebugToastManager.instance().dismiss();
                Log.d(TAG, "Reward ad load success: " + tapRewardVideoAd);
                // Storing the ad here lets onDestroy or the next fetch dispose it even if it is
                // never shown.
                setCachedAd(placement, tapRewardVideoAd);
                appendBidInfoLog(placement, tapRewardVideoAd);
                // If the media extra info or its keys are missing, the toast shows "--" for price
                // and type.
                DebugToast.showShort(RewardHostActivity.this,
                        getString(R.string.reward_toast_fetch_success,
                                extractBidPrice(tapRewardVideoAd),
                                extractBidType(tapRewardVideoAd)));
            }

            @Override
            public void onRewardVideoCached(TapRewardVideoAd tapRewardVideoAd) {
                // 广告素材物料缓存完成，直接展示
                Log.d(TAG, "Reward ad cached: " + tapRewardVideoAd);
                // Sets the slot again, so it holds whichever object this callback delivers.
                setCachedAd(placement, tapRewardVideoAd);
                appendLog(placement, getString(R.string.reward_log_cache_success),
                        CallbackLogAdapter.LogLevel.SUCCESS);
                // The listener is attached before showing, so the show and click events of this
                // display are logged.
                attachRewardListener(tapRewardVideoAd, placement);
                tapRewardVideoAd.showRewardVideoAd(RewardHostActivity.this);
            }
        });
    }

    /**
     * Each callback logs under the placement's title; close and video error also release the slot,
     * which detaches this listener and disposes the ad.
     */
    private void attachRewardListener(TapRewardVideoAd ad, RewardPlacement placement) {
        ad.setRewardAdInteractionListener(new TapRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow(TapRewardVideoAd rewardVideoAd) {
                // 广告曝光
                appendLog(placement, getString(R.string.reward_log_callback_show),
                        CallbackLogAdapter.LogLevel.INFO);
            }

            @Override
            public void onAdClose(TapRewardVideoAd rewardVideoAd) {
                // 广告关闭
                appendLog(placement, getString(R.string.reward_log_callback_close),
                        CallbackLogAdapter.LogLevel.INFO);
                // After close the slot is null, so onDestroy finds nothing left to release for
                // this placement.
                releaseCachedAd(placement);
            }

            @Override
            public void onVideoComplete(TapRewardVideoAd rewardVideoAd) {
                // 播放激励广告完毕
                appendLog(placement, getString(R.string.reward_log_callback_complete),
                        CallbackLogAdapter.LogLevel.SUCCESS);
            }

            @Override
            public void onVideoError(TapRewardVideoAd rewardVideoAd) {
                // 激励视频播放发生播放错误
                appendLog(placement, getString(R.string.reward_log_callback_video_error),
                        CallbackLogAdapter.LogLevel.ERROR);
                releaseCachedAd(placement);
            }

            // A verified reward logs as SUCCESS and a failed one as WARNING; all five values after
            // the ad are formatted into the message.
            @Override
            public void onRewardVerify(TapRewardVideoAd rewardVideoAd, boolean success,
                                       int type, String msg, int code, String mediaCustomDataInfo) {
                // 奖励校验回调
                appendLog(placement,
                        getString(R.string.reward_log_callback_reward_verify,
                                success, type, msg, code, mediaCustomDataInfo),
                        success ? CallbackLogAdapter.LogLevel.SUCCESS : CallbackLogAdapter.LogLevel.WARNING);
            }

            @Override
            public void onSkippedVideo(TapRewardVideoAd rewardVideoAd) {
                // 跳过视频
                appendLog(placement, getString(R.string.reward_log_callback_skipped),
                        CallbackLogAdapter.LogLevel.WARNING);
            }

            @Override
            public void onAdClick(TapRewardVideoAd rewardVideoAd) {
                // 广告点击
                appendLog(placement, getString(R.string.reward_log_callback_click),
                        CallbackLogAdapter.LogLevel.INFO);
            }

            @Override
            public void onAdValidShow(TapRewardVideoAd rewardVideoAd) {
                // 符合展示标准
                appendLog(placement, getString(R.string.reward_log_callback_valid_show),
                        CallbackLogAdapter.LogLevel.SUCCESS);
            }
        });
    }

    /**
     * Logs the bid price and type read from the ad's media extra info.
     */
    private void appendBidInfoLog(RewardPlacement placement, TapRewardVideoAd ad) {
        appendLog(placement,
                getString(R.string.reward_log_bid_info,
                        extractBidPrice(ad), extractBidType(ad)),
                CallbackLogAdapter.LogLevel.SUCCESS);
    }

    /**
     * Resolves the placement to its localized title, then delegates to the string-title overload.
     */
    private void appendLog(RewardPlacement placement, String message,
                           CallbackLogAdapter.LogLevel logLevel) {
        appendLog(getPlacementTitle(placement), message, logLevel);
    }

    private void appendLog(String title, String message,
                           CallbackLogAdapter.LogLevel logLevel) {
        logController.append(title, message, logLevel);
    }

    private String getPlacementTitle(RewardPlacement placement) {
        return placement == RewardPlacement.LANDSCAPE
                ? getString(R.string.reward_log_landscape_title)
                : getString(R.string.reward_log_portrait_title);
    }

    /**
     * Creates an instance only when none exists, so repeated calls keep the first one.
     */
    private void ensureTapAdNative() {
        if (tapAdNative == null) {
            tapAdNative = TapAdManager.get().createAdNative(this);
        }
    }

    /**
     * 创建新的 TapAdNative 实例，用于每次请求前重置状态
     */
    private void resetTapAdNative() {
        if (tapAdNative != null) {
            tapAdNative.dispose();
        }
        tapAdNative = TapAdManager.get().createAdNative(this);
    }

    /**
     * Nulls the field after dispose, so a repeat call does nothing and ensureTapAdNative would
     * create a new instance.
     */
    private void disposeTapAdNative() {
        if (tapAdNative != null) {
            tapAdNative.dispose();
            tapAdNative = null;
        }
    }

    private TapRewardVideoAd getCachedAd(RewardPlacement placement) {
        return placement == RewardPlacement.LANDSCAPE ? horizontalCachedAdInfo : verticalCachedAdInfo;
    }

    private void setCachedAd(RewardPlacement placement,
                             TapRewardVideoAd ad) {
        if (placement == RewardPlacement.LANDSCAPE) {
            horizontalCachedAdInfo = ad;
        } else {
            verticalCachedAdInfo = ad;
        }
    }

    /**
     * Detaches the interaction listener, disposes the ad and nulls the slot; an empty slot makes
     * this a no-op, so repeated calls are fine.
     */
    private void releaseCachedAd(RewardPlacement placement) {
        TapRewardVideoAd ad = getCachedAd(placement);
        if (ad != null) {
            ad.setRewardAdInteractionListener(null);
            ad.dispose();
            setCachedAd(placement, null);
        }
    }

    /**
     * Returns "--" when the extra map or its bid_price entry is null, otherwise the value's
     * toString; for example, an Integer 120 gives "120".
     */
    private String extractBidPrice(TapRewardVideoAd ad) {
        Map<String, Object> extra = ad.getMediaExtraInfo();
        if (extra == null) {
            return "--";
        }
        Object priceObj = extra.get("bid_price");
        return priceObj != null ? priceObj.toString() : "--";
    }

    /**
     * Uses the same fallback as extractBidPrice, reading the bid_type key.
     */
    private String extractBidType(TapRewardVideoAd ad) {
        Map<String, Object> extra = ad.getMediaExtraInfo();
        if (extra == null) {
            return "--";
        }
        Object typeObj = extra.get("bid_type");
        return typeObj != null ? typeObj.toString() : "--";
    }

    /**
     * Dismisses any pending loading overlay, then disposes both cached ads before the ad-native
     * that loaded them.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        DirichletDebugToastManager.instance().dismiss();
        releaseCachedAd(RewardPlacement.LANDSCAPE);
        releaseCachedAd(RewardPlacement.PORTRAIT);
        disposeTapAdNative();
    }

    /**
     * Selects between the two space ids, cached-ad fields and log titles; each check tests for
     * LANDSCAPE, so any other value takes the portrait branch.
     */
    private enum RewardPlacement {
        LANDSCAPE,
        PORTRAIT
    }
}
