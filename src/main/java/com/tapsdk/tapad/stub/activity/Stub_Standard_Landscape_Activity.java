/*
 * Runs a landscape rewarded video ad and the countdown that earns the reward. onCreate reads the
 * ad, request and callback id from the intent, picks the horizontal or vertical layout from the
 * cover size, binds views, and builds a RewardTimerController. That controller's Listener,
 * rewardCallback, drives the countdown text, the reward callback and the switch to the completion
 * page. Playback goes through VideoPlayer on a SurfaceView. Pausing goes through pauseVideo and
 * resuming through tryResume, which waits while the close dialog, interstitial, Lottie overlay or
 * reward popup is up, using shared flags. onDestroy releases the player and banners and
 * unregisters the callback unless a next ad has taken it over.
 */
package com.tapsdk.tapad.stub.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.tapsdk.tapad.AccelerateTimerTask;
import com.tapsdk.tapad.AdCallbackRegistry;
import com.tapsdk.tapad.AdCallbackWrapper;
import com.tapsdk.tapad.AdClickHandler;
import com.tapsdk.tapad.AdEvent;
import com.tapsdk.tapad.AdEventCallback;
import com.tapsdk.tapad.AdExtraConfig;
import com.tapsdk.tapad.AdLinkOpener;
import com.tapsdk.tapad.AdPlaybackController;
import com.tapsdk.tapad.AdRequest;
import com.tapsdk.tapad.AdSourceType;
import com.tapsdk.tapad.BannerAnimator;
import com.tapsdk.tapad.BannerClickListener;
import com.tapsdk.tapad.BlurTransformation;
import com.tapsdk.tapad.ClickOverlayFactory;
import com.tapsdk.tapad.ClickRequest;
import com.tapsdk.tapad.CloseDialogStyler;
import com.tapsdk.tapad.DestroyEvent;
import com.tapsdk.tapad.DimenUtils;
import com.tapsdk.tapad.ExposureGate;
import com.tapsdk.tapad.InterstitialManager;
import com.tapsdk.tapad.LottieOverlayController;
import com.tapsdk.tapad.MonitorReporter;
import com.tapsdk.tapad.NotificationCallback;
import com.tapsdk.tapad.NotificationConfig;
import com.tapsdk.tapad.OverlayOptions;
import com.tapsdk.tapad.PermissionDialogFragment;
import com.tapsdk.tapad.PlaybackStateListener;
import com.tapsdk.tapad.R;
import com.tapsdk.tapad.RemoteConfig;
import com.tapsdk.tapad.RenderParams;
import com.tapsdk.tapad.RewardCountDownTimer;
import com.tapsdk.tapad.RewardPopupConfig;
import com.tapsdk.tapad.RewardTimerController;
import com.tapsdk.tapad.RoundOutlineProvider;
import com.tapsdk.tapad.SdkInitializer;
import com.tapsdk.tapad.SurfaceMediaPlayerWrapper;
import com.tapsdk.tapad.TapActionCallback;
import com.tapsdk.tapad.TapAdManager;
import com.tapsdk.tapad.TapBannerAd;
import com.tapsdk.tapad.VideoPlayer;
import com.tapsdk.tapad.ViewExposureTracker;
import com.tapsdk.tapad.ViewabilityParams;
import com.tapsdk.tapad.internal.reward.views.NotificationFrameLayout;
import com.tapsdk.tapad.internal.reward.views.RewardPopupView;
import com.tapsdk.tapad.internal.tracker.ExposureTrackerObject;
import com.tapsdk.tapad.internal.tracker.TapADTrackerObject;
import com.tapsdk.tapad.internal.ui.overlay.LottieOverlayView;
import com.tapsdk.tapad.internal.ui.overlay.OverlayHolder;
import com.tapsdk.tapad.internal.ui.views.banner.NewRewardCompleteBannerView;
import com.tapsdk.tapad.internal.ui.views.banner.NewRewardLandscapeBannerView;
import com.tapsdk.tapad.internal.ui.views.video.AvatarSurfaceView;
import com.tapsdk.tapad.internal.ui.views.video.ControlPausedButtonFrameLayout;
import com.tapsdk.tapad.internal.ui.views.video.PauseBubbleView;
import com.tapsdk.tapad.internal.ui.views.video.VideoSurfaceView;
import com.tapsdk.tapad.log.TapADLogger;
import com.tapsdk.tapad.model.entities.AdInfo;
import com.tapsdk.tapad.model.entities.AppInfo;
import com.tapsdk.tapad.model.entities.ImageInfo;
import com.tapsdk.tapad.model.entities.InteractionInfo;
import com.tapsdk.tapad.model.entities.MaterialInfo;
import com.tapsdk.tapad.model.entities.TrackBackData;
import com.tapsdk.tapad.model.entities.VideoInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements OverlayHolder.OverlayListener so that showing an overlay pauses the video and timer,
 * and dismissing it goes back through tryResume.
 */
public class Stub_Standard_Landscape_Activity extends AppCompatActivity
        implements OverlayHolder.OverlayListener {
    public static final int DEFAULT_FLAGS = 0;

    /**
     * Parsed from the "request" extra in onCreate. Its rewardAmount and rewardName are what
     * onRewardArrived passes to the listener's onReward.
     */
    public AdRequest adRequest;
    /**
     * Created at most once in onResume, when the ad carries overlay JSON and the reward popup
     * style is not 5. tryResume reads it to see whether a visible overlay should keep playback
     * stopped. onDestroy releases it and sets it to null.
     */
    public LottieOverlayController overlayController;
    /**
     * The footer and its text fields are set up only when the layout contains the footer. The
     * footer is visible only for interaction type 1 on a horizontal video.
     */
    public RelativeLayout footerLayout;
    public TextView privacyVersionText;
    public TextView describeText;
    public TextView privacyText;
    public TextView permissionText;
    public TextView supplierText;
    /**
     * Pause button layout and its bubble. Both start GONE in bindViews and are hidden again on the
     * completion page and around the reward popup.
     */
    public ControlPausedButtonFrameLayout pausedButtonLayout;
    public PauseBubbleView pauseBubble;
    public ImageView completeBackgroundImage;
    /**
     * Read from getRewardPopupObject in onCreate. Style 5 takes the click-overlay path in onCreate
     * and is excluded from the popup that onTick triggers. When non-null, it also selects
     * RewardCloseDialog in showCloseDialog.
     */
    public RewardPopupConfig rewardPopup;
    /**
     * Non-null from showRewardPopup until the popup's onDismiss. tryResume will not restart
     * playback while it is set, and trackEvent only accelerates while it is set.
     */
    public RewardPopupView rewardDialog;
    /**
     * videoPlayer and mediaPlayerWrapper are assigned together in playVideo and nulled together
     * whenever the player is released. Code that checks for null therefore becomes a no-op after
     * the completion page, a next ad, or destroy.
     */
    public VideoPlayer videoPlayer;
    public SurfaceMediaPlayerWrapper mediaPlayerWrapper;
    public VideoSurfaceView videoSurfaceView;
    public ImageView coverImage;
    public NewRewardLandscapeBannerView landscapeBanner;
    public ImageView volumeImage;
    public RelativeLayout completeLayout;
    public NewRewardCompleteBannerView completeBanner;
    public LinearLayout skipLayout;
    public View skipDivider;
    public TextView skipText;
    /**
     * setupViews fills this with the cached video URI if present, otherwise with the first video's
     * URL. When it stays empty, no player is created and the ad runs on the cover image alone.
     */
    public String videoUrl;
    // 视频声音默认状态(0关闭:1打开)
    public int soundState;
    /**
     * Bound to the ad in onCreate and shared with both banner views and the click handlers.
     * onDestroy sends it a DestroyEvent.
     */
    public AdPlaybackController impressionHelper;
    /**
     * Drives the reward countdown. Its integer state is compared here against 1, 2, 3 and 5 to
     * decide skip behaviour and text. Its rewarded flag short-circuits the close paths.
     */
    public RewardTimerController rewardController;
    /**
     * Looked up from AdCallbackRegistry by callbackId and set to null in onDestroy. Every use
     * first checks for null, so late callbacks after destroy are dropped.
     */
    public volatile AdCallbackRegistry.AdCallback adListener;
    public TextView countdownText;
    public ImageView volumeButton;
    public FrameLayout countdownLayout;
    /**
     * Makes reportVisibility send onExposure at most once, even though both the view tracker and
     * the tracker object's callback can call it.
     */
    public boolean exposureReported = false;
    /**
     * Set to true in onCreate and when the permission dialog continues. tryResume starts the
     * timer, and restarts the video, only while it is true.
     */
    public boolean canClose = true;
    /**
     * tryResume restarts a paused player only when this and canClose are both true. It starts
     * false.
     */
    public boolean hasVideoSound = false;
    /**
     * Set once a skip in timer state 3 ends the countdown. From then on tryResume does nothing but
     * hide the pause bubble.
     */
    public boolean closing = false;
    /**
     * True while the close dialog or the permission fragment is up. It stops showCloseDialog from
     * opening a second one, and blocks tryResume and the interstitial.
     */
    public final AtomicBoolean dialogShowing = new AtomicBoolean(false);
    /**
     * True between the interstitial's onShow and onDismiss callbacks, during which tryResume stays
     * blocked.
     */
    public boolean overlayShowing = false;
    /**
     * Set by handleOverlayClick before the click leaves the page. onPause then pauses only the
     * player and not the timer, so the countdown keeps running. onResume clears it.
     */
    public volatile boolean skipping = false;
    /**
     * Integer.MIN_VALUE marks "no callback": a missing extra finishes the activity, and onDestroy
     * resets the field to it after unregistering.
     */
    public int callbackId = Integer.MIN_VALUE;
    public AdInfo adInfo = null;
    /**
     * Created in bindViews on the content view. setupViews starts it when the cover image loads,
     * or at once when there is no video.
     */
    public ViewExposureTracker exposureTracker = null;
    /**
     * Starts true and is recomputed in onCreate from the cover size. It selects the layout,
     * rounded banner corners and footer visibility.
     */
    public boolean verticalVideo = true;
    /**
     * Lets handleOverlayClick act only when tryAcquire succeeds. A refused acquire returns false
     * without side effects.
     */
    public final ExposureGate overlayClickGate = new ExposureGate();
    /**
     * Set while a next-ad request is in progress or has succeeded. onDestroy then skips onClose
     * and leaves the registry entry in place, and the permission dismiss skips resuming.
     */
    public boolean closeDialogShown = false;
    /**
     * Given to both banners. Their close or action callbacks reach onRewardOverlayClose with a
     * reason string.
     */
    public final TapActionCallback adClickHandler = this::onRewardOverlayClose;
    /**
     * compareAndSet in showRewardPopup builds the popup once. onRewardOverlayClose is the only
     * place that sets it back to false, allowing another popup.
     */
    public final AtomicBoolean rewardPopupShown = new AtomicBoolean(false);
    /**
     * True from the popup's onShow to its onDismiss. trackEvent needs it, and showRewardPopup
     * returns it when the popup already exists.
     */
    public final AtomicBoolean rewardDialogPending = new AtomicBoolean(false);
    /**
     * The three saved visibilities are captured in the popup's onShow before the countdown, its
     * text and the skip row are hidden, and restored in onDismiss.
     */
    public int savedContainerVisibility = View.VISIBLE;
    public int savedCountdownVisibility = View.VISIBLE;
    public int savedSkipVisibility = View.VISIBLE;
    /**
     * Last whole-second count shown before the reward. The popup's onDismiss uses it to restore
     * the "秒后可获得奖励" text.
     */
    public int remainingSeconds = 0;
    /**
     * Set when a popup closes without reward while the extra config is enabled. It then disables
     * the click-overlay reward in onCreate and the continue styling of RewardCloseDialog.
     */
    public boolean popupAccelerated = false;
    /**
     * Keeps a repeated onShow from overwriting the saved visibilities with GONE. onDismiss clears
     * it.
     */
    public boolean viewsHidden = false;
    /**
     * Listener that RewardTimerController calls for reward arrival, the switch to the completion
     * page, the end of playback, and each countdown tick.
     */
    public final RewardTimerController.Listener rewardCallback = new RewardTimerController.Listener() {
        @Override
        public final void onRewardArrived() {
            TextView text = countdownText;
            if (text != null) {
                text.setText("已获得奖励");
            }
            // Reports the reward with the amount and name from the request extras, not from the ad
            // data.
            if (adListener != null) {
                adListener.onReward(adRequest.rewardAmount, adRequest.rewardName);
            }
        }

        @Override
        public final void onShowCompletePage() {
            // Dismisses any visible Lottie overlay in auto-dismiss mode before the completion page
            // appears, so it does not cover it.
            LottieOverlayController controller = overlayController;
            if (controller != null) {
                OverlayHolder holder = controller.holder;
                if (holder != null) {
                    LottieOverlayView overlayView = holder.overlayView;
                    if (overlayView != null) {
                        overlayView.dismiss(LottieOverlayView.OverlayDismissMode.AUTO_DISMISS);
                    }
                }
            }
            // Releases the player once, as the completion page replaces the video. Nulling both
            // fields turns later pauseVideo and tryResume calls into no-ops on the player.
            VideoPlayer player = videoPlayer;
            if (player != null) {
                player.release();
                videoPlayer = null;
                mediaPlayerWrapper = null;
            }
            if (landscapeBanner != null) {
                landscapeBanner.setVisibility(View.GONE);
            }
            videoSurfaceView.setVisibility(View.GONE);
            countdownLayout.setVisibility(View.VISIBLE);
            Activity activity = Stub_Standard_Landscape_Activity.this;
            // Glide refuses to start a load for a destroyed activity, so the blurred background is
            // skipped if the page is already gone.
            if (!activity.isDestroyed()) {
                // Loads the app icon as a blurred full background. When appInfo or its icon is
                // missing, the model is null and the placeholder drawable stands in.
                Glide.with(activity)
                        .load(adInfo.appInfo != null && adInfo.appInfo.appIcon != null ? adInfo.appInfo.appIcon.imageUrl : null)
                        .placeholder(R.drawable.tapad_app_icon_default)
                        .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 4, activity)))
                        .into(completeBackgroundImage);
            }
            // Reuses the skip label as a close button. onSkipClick finishes the activity when the
            // timer reaches state 5.
            if (skipText != null) {
                skipText.setVisibility(View.VISIBLE);
                skipText.setText(R.string.tapad_btn_close);
            }
            if (skipDivider != null) {
                skipDivider.setVisibility(View.VISIBLE);
            }
            if (coverImage != null) {
                coverImage.setVisibility(View.GONE);
            }
            if (completeLayout != null) {
                completeLayout.setVisibility(View.VISIBLE);
            }
            if (volumeImage != null) {
                volumeImage.setVisibility(View.GONE);
            }
            if (skipDivider != null) {
                skipDivider.setVisibility(View.VISIBLE);
            }
            if (volumeButton != null) {
                volumeButton.setVisibility(View.VISIBLE);
            }
            if (landscapeBanner != null) {
                landscapeBanner.resumeAnimation();
            }
            if (completeBanner != null) {
                completeBanner.setVisibility(View.VISIBLE);
                completeBanner.resumeAnimation();
                // Fills the completion banner's tag view from the ad's highlight tags, with fixed
                // layout arguments.
                completeBanner.tagsView.setTags(adInfo.highlightTags, 10, 1, 0, -1);
            }
            if (footerLayout != null) {
                footerLayout.setVisibility(View.GONE);
            }
            if (pausedButtonLayout != null) {
                pausedButtonLayout.setVisibility(View.GONE);
            }
            if (pauseBubble != null) {
                pauseBubble.setVisibility(View.GONE);
            }
            if (landscapeBanner != null && landscapeBanner.getVisibility() == View.VISIBLE) {
                landscapeBanner.resumeAnimation();
                AvatarSurfaceView avatarView = landscapeBanner.avatarView;
                if (avatarView != null) {
                    avatarView.resumeRender();
                }
            }
            // Restarts the completion banner's animation and avatar rendering now that it has just
            // been made visible.
            if (completeBanner != null && completeBanner.getVisibility() == View.VISIBLE) {
                completeBanner.resumeAnimation();
                AvatarSurfaceView avatarView = completeBanner.avatarView;
                if (avatarView != null) {
                    avatarView.resumeRender();
                }
            }
        }

        @Override
        public final void onPlayComplete() {
            if (adListener != null) {
                adListener.onVideoComplete();
            }
        }

        @Override
        public final void onTick(long millisUntilFinished) {
            // The normal tick branch runs while the controller is not in state 5 and time remains.
            // Otherwise the else branch shows the finished text.
            if (rewardController.state != 5 && millisUntilFinished > 0L) {
                countdownLayout.setVisibility(View.VISIBLE);
                // Rounds up so the display never reads 0 while time remains. For example, 4200 ms
                // gives 5 s and 1000 ms gives 1 s.
                int sec = (int) Math.ceil(millisUntilFinished / 1000.0);
                if (!rewardController.rewarded) {
                    remainingSeconds = sec;
                    countdownText.setText(sec + " 秒后可获得奖励");
                } else {
                    countdownText.setText("已获得奖励");
                }
                // Elapsed time is measured against the ad's own incentiveTime. Example:
                // incentiveTime 30 and 20000 ms left give 10000 ms elapsed. A showAtSeconds of 8
                // needs 8000 ms, so the popup is requested. Repeated ticks are harmless because
                // showRewardPopup builds it once.
                long videoProgress = adInfo.incentiveTime * 1000L - millisUntilFinished;
                RewardPopupConfig popup = rewardPopup;
                if (popup != null && popup.style != 5 && videoProgress >= popup.showAtSeconds * 1000L) {
                    showRewardPopup();
                }
            } else {
                countdownLayout.setVisibility(View.VISIBLE);
                countdownText.setText("奖励已获得");
                // After the countdown, the label offers skip while the controller is not in state
                // 5, and close once it is.
                if (rewardController.state != 5) {
                    skipText.setVisibility(View.VISIBLE);
                    skipDivider.setVisibility(View.VISIBLE);
                    skipText.setText(R.string.tapad_btn_skip);
                } else {
                    skipText.setText(R.string.tapad_btn_close);
                }
            }
        }
    };
    public PermissionDialogFragment permissionDialog = null;
    public Timer timer = null;
    public final AtomicBoolean accelerateOnce = new AtomicBoolean(false);

    /**
     * Takes the first video's muteMode: 0 turns sound on (1), anything else turns it off (0). With
     * no videos, soundState keeps its previous value (0 by default). The icon and click toggle are
     * then set to match.
     */
    public final void setupSoundState(AdInfo adInfo) {
        // 根据配置获取默认的声音状态 soundOn(0)/soundOff(1)
        List<VideoInfo> videos = adInfo.materialInfo.videoInfoList;
        if (videos != null && videos.size() > 0) {
            if (videos.get(0).muteMode == 0) {
                soundState = 1;
            } else {
                soundState = 0;
            }
        }
        volumeButton.setImageResource(soundState == 1
                ? R.drawable.tapad_ic_sound_on : R.drawable.tapad_ic_sound_off);
        volumeButton.setOnClickListener(this::onVolumeClick);
    }

    public final void playVideo(AdInfo adInfo) {
        try {
            // The wrapper is kept in mediaPlayerWrapper so the surface callback can attach the
            // display to its MediaPlayer when the surface exists.
            SurfaceMediaPlayerWrapper wrapper = new SurfaceMediaPlayerWrapper();
            TrackBackData trackBackData = adInfo.trackBackData;
            String trackBackValue = trackBackData != null ? trackBackData.value : null;
            videoPlayer = new VideoPlayer(wrapper, trackBackValue, adInfo.trackId, "RewardedAd");
            mediaPlayerWrapper = wrapper;

            // A failing setDataSource is logged and setup continues, so listeners are still
            // attached even when the source could not be set.
            Uri uri = Uri.parse(videoUrl);
            try {
                videoPlayer.setDataSource(this, uri);
            } catch (Exception e) {
                TapADLogger.e(e.getMessage(), e);
            }

            // With the remote switch at 1 the video loops, and the completion listener below does
            // nothing. Ending the reward is then left to the timer, whose duration onCreate may
            // have stretched.
            if (RemoteConfig.get("custom_playtime_switch", Integer.class, -1) == 1) {
                videoPlayer.playerWrapper.enableLooping(); // 无限播放（手动控制）
            }

            videoPlayer.playerWrapper.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public final void onCompletion(MediaPlayer mediaPlayer) {
                    if (rewardController != null) {
                        if (RemoteConfig.get("custom_playtime_switch", Integer.class, -1) != 1) {
                            RewardTimerController controller = rewardController;
                            controller.videoCompleted = true;
                            // Ends the countdown on natural completion only if enough has played
                            // and it has not ended. Example: totalMs 30000 and remainingMs 2000
                            // give 28000 played, which meets a minPlayMs of 15000, so end() runs.
                            if (controller.totalMs - controller.remainingMs >= controller.minPlayMs
                                    && !controller.ended) {
                                controller.end();
                            }
                        }
                    }
                }
            });

            videoSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public final void surfaceCreated(SurfaceHolder surfaceHolder) {
                    SurfaceMediaPlayerWrapper current = mediaPlayerWrapper;
                    if (current != null) {
                        // Creates a fresh MediaPlayer if the wrapper has none. If creation fails,
                        // the setDisplay call below throws, and that is logged and rethrown.
                        if (current.mediaPlayer == null) {
                            try {
                                current.mediaPlayer = new MediaPlayer();
                            } catch (Exception e) {
                                TapADLogger.e("SurfaceMediaPlayerWrapper: Failed to create MediaPlayer", e);
                            }
                        }
                        try {
                            current.mediaPlayer.setDisplay(surfaceHolder);
                        } catch (Exception e) {
                            TapADLogger.e("SurfaceMediaPlayerWrapper: Error setting display", e);
                            throw e;
                        }
                    }
                }

                @Override
                public final void surfaceDestroyed(SurfaceHolder holder) {
                    try {
                        VideoPlayer current = videoPlayer;
                        if (current != null) {
                            current.pause();
                        }
                    } catch (Throwable ignored) {
                    }
                }

                @Override
                public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }
            });

            // Registers the prepared, error and video-size listeners. The error listener only
            // reports onVideoError and returns false, not claiming the error as handled.
            videoPlayer.setListeners(new VideoPreparedListener(this, adInfo), (mediaPlayer, what, extra) -> {
                try {
                    if (adListener != null) {
                        adListener.onVideoError();
                    }
                } catch (Throwable ignored) {
                }
                return false;
            }, (mediaPlayer, width, height) -> {
                // Skips size updates with a zero dimension, so the surface is only resized to a
                // real video size.
                if (mediaPlayer != null && mediaPlayer.getVideoWidth() > 0 && mediaPlayer.getVideoHeight() > 0) {
                    int videoWidth = mediaPlayer.getVideoWidth();
                    int videoHeight = mediaPlayer.getVideoHeight();
                    videoSurfaceView.setVideoSize(videoWidth, videoHeight);
                }
            });
        } catch (Exception e) {
            // Any failure while building the player is logged and swallowed. The activity keeps
            // running, with whatever player fields were set before the failure.
            TapADLogger.e(e.getMessage(), e);
        }
    }

    /**
     * Must run after setContentView and after adInfo is assigned, since it reads the ad's tracker
     * and app info. setupViews relies on the views it finds here.
     */
    public final void bindViews() {
        pausedButtonLayout = findViewById(R.id.adsControlPausedButtonFrameLayout);
        pausedButtonLayout.setVisibility(View.GONE);
        pauseBubble = findViewById(R.id.adsPopupBubbleView);
        pauseBubble.setVisibility(View.GONE);
        pausedButtonLayout.setBubbleView(pauseBubble);
        landscapeBanner = findViewById(R.id.landscapeBannerView);
        volumeImage = findViewById(R.id.volumeImageView);
        volumeButton = findViewById(R.id.newVolumeImageView);
        coverImage = findViewById(R.id.coverImageView);
        videoSurfaceView = findViewById(R.id.adsSurfaceView);
        // The surface starts INVISIBLE. setupViews hides it fully when there is no video URL.
        videoSurfaceView.setVisibility(View.INVISIBLE);
        completeLayout = findViewById(R.id.horizontalRewardCompleteRelativeLayout);
        completeBanner = findViewById(R.id.rightBannerView);
        skipLayout = findViewById(R.id.rewardSkipLinearLayout);
        countdownText = findViewById(R.id.rewardCountDownTimeTextView);
        countdownLayout = findViewById(R.id.rewardCountDownTimeFrameLayout);
        skipDivider = findViewById(R.id.skipDividerView);
        skipText = findViewById(R.id.skipTextView);
        completeBackgroundImage = findViewById(R.id.completePageBackgroundImageView);

        View target = findViewById(android.R.id.content);
        if (target != null) {
            // The tracker watches the content view and calls reportVisibility. The same method is
            // installed as the tracker object's exposure callback, and exposureReported stops a
            // double report.
            exposureTracker = new ViewExposureTracker(target, this::reportVisibility);
            exposureTracker.bind(adInfo.tapADTrackerObject.exposureTracker);
            adInfo.tapADTrackerObject.exposureCallback = this::reportVisibility;
        }

        footerLayout = findViewById(R.id.landscapeBannerFooterRelativeLayout);
        if (footerLayout != null) {
            InteractionInfo btnInteractionInfo = adInfo.btnInteractionInfo;
            // The outer footer is visible only for interaction type 1 on a horizontal video. Its
            // text fields are still bound in every case.
            if (btnInteractionInfo != null && 1 == btnInteractionInfo.interactionType && !verticalVideo) {
                footerLayout.setVisibility(View.VISIBLE);
            } else {
                footerLayout.setVisibility(View.GONE);
            }

            footerLayout.setOnClickListener(v -> {
                // Consume click to prevent bubbling
            });

            privacyVersionText = findViewById(R.id.landscapeOuterPrivacyVersionTextView);
            describeText = findViewById(R.id.landscapeOuterDescribeTextView);
            privacyText = findViewById(R.id.landscapeOuterPrivacyTextView);
            permissionText = findViewById(R.id.landscapeOuterPermissionTextView);
            supplierText = findViewById(R.id.landscapeOuterSupplierTextView);

            // Each legal link is hidden when its URL is empty. Its click handler opens that URL
            // through AdLinkOpener.
            describeText.setVisibility(TextUtils.isEmpty(adInfo.appInfo.describeUrl) ? View.GONE : View.VISIBLE);
            describeText.setOnClickListener(this::onDescribeClick);
            privacyText.setVisibility(TextUtils.isEmpty(adInfo.appInfo.privacyUrl) ? View.GONE : View.VISIBLE);
            privacyText.setOnClickListener(this::onPrivacyClick);
            permissionText.setVisibility(TextUtils.isEmpty(adInfo.appInfo.permissionUrl) ? View.GONE : View.VISIBLE);
            permissionText.setOnClickListener(this::onPermissionClick);

            String version = adInfo.appInfo.version;
            if (version != null && version.length() > 0) {
                // Puts the version into the resource format string. An empty or missing version
                // leaves the text blank.
                String versionHint = String.format(getResources().getString(R.string.tapad_ad_version_title), version);
                privacyVersionText.setText(versionHint);
            } else {
                privacyVersionText.setText("");
            }

            String supplier = adInfo.appInfo.supplier;
            if (supplier != null && supplier.length() > 0) {
                supplierText.setText(supplier);
            } else {
                supplierText.setText("");
            }
        }
    }

    /**
     * Sends one exposure event, declaring 100 percent visibility for 1000 ms, with pixel count,
     * orientation, render type and material type in the params.
     */
    public final void reportVisibility() {
        if (adListener != null && !exposureReported) {
            exposureReported = true;

            ViewabilityParams.ViewabilityParamsBuilder builder = new ViewabilityParams.ViewabilityParamsBuilder();
            builder.visiblePercent = 100;
            builder.minDurationMs = 1000L;
            builder.put(0, "visibility_pixels")
                    .put("landscape", "orientation")
                    .put("standard_landscape", "render_type")
                    .put("video", "material_type");

            adListener.onExposure(new ViewabilityParams(builder));
        }
    }

    /**
     * Central resume gate. It resumes only when no close, closing, interstitial or popup state is
     * active. A visible Lottie overlay with pauseOnShow blocks playback, and the timer then gets a
     * PlayEnd event instead. Otherwise a paused player is restarted and the timer started.
     */
    public final void tryResume() {
        if (!closing && !dialogShowing.get() && !overlayShowing && rewardDialog == null) {
            LottieOverlayController controller = overlayController;
            boolean overlayBlocking = false;
            if (controller != null) {
                OverlayHolder holder = controller.holder;
                boolean overlayVisible;
                if (holder != null) {
                    LottieOverlayView overlayView = holder.overlayView;
                    overlayVisible = overlayView != null && overlayView.shown && !overlayView.dismissed;
                } else {
                    overlayVisible = false;
                }
                OverlayOptions options;
                // The overlay blocks only when it is shown, not yet dismissed, and configured to
                // pause on show.
                if (overlayVisible && (options = controller.options) != null && options.pauseOnShow) {
                    overlayBlocking = true;
                }
            }
            if (overlayBlocking) {
                if (canClose) {
                    if (rewardController != null) {
                        rewardController.dispatch(new RewardTimerController.RewardEventPlayEnd());
                    }
                }
                return;
            }

            if (hasVideoSound && canClose) {
                VideoPlayer player = videoPlayer;
                // Restarts only a player that is not already playing, and tells the exposure
                // tracker playback began.
                if (player != null && !player.playerWrapper.isPlaying()) {
                    videoPlayer.start();
                    if (exposureTracker != null) {
                        exposureTracker.onPlayStarted();
                    }
                }
            }
            if (canClose) {
                rewardController.dispatch(new RewardTimerController.RewardEventStart());
            }
            return;
        }
        // Reached only when a blocking flag is set. The pause bubble is hidden so it does not stay
        // over a dialog or popup.
        if (pauseBubble != null) {
            pauseBubble.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialises the SDK with this context before any extras are read.
        SdkInitializer.INSTANCE.init(this);

        // Each required extra is checked in turn: data, request and callback id. Any one missing
        // finishes the activity before a layout is set.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            finish();
            return;
        }

        AdInfo data = extras.getParcelable("data");
        if (data == null) {
            finish();
            return;
        }
        adInfo = data;

        adRequest = extras.getParcelable("request");
        if (adRequest == null) {
            finish();
            return;
        }

        // The default Integer.MIN_VALUE doubles as the "absent" marker that the check below
        // rejects.
        callbackId = extras.getInt("c_id", Integer.MIN_VALUE);
        if (callbackId == Integer.MIN_VALUE) {
            finish();
            return;
        }

        // 检测视频是横版还是竖版
        MaterialInfo materialInfo = data.materialInfo;
        boolean needOverlayReward = false;
        if (materialInfo != null) {
            List<VideoInfo> videos = materialInfo.videoInfoList;
            if (videos != null && videos.size() > 0) {
                ImageInfo videoCover = videos.get(0).coverImage;
                if (videoCover != null) {
                    int width = videoCover.width;
                    int height = videoCover.height;
                    // The layout is horizontal only when both cover dimensions are positive and
                    // width exceeds height. For example, 1280x720 gives horizontal, while 720x1280
                    // or a zero size gives vertical.
                    verticalVideo = width <= 0 || height <= 0 || width <= height;
                }
            }
        }
        setContentView(!verticalVideo
                ? R.layout.tapad_activity_new_reward_landscape_material_horizontal
                : R.layout.tapad_activity_new_reward_landscape_material_vertical);

        canClose = true;
        // The listener comes from the static registry by id. An id with no entry finishes the
        // activity.
        adListener = AdCallbackRegistry.callbacks.get(callbackId);

        if (adListener == null) {
            finish();
            return;
        }

        if (data.materialInfo.videoInfoList.size() == 0) {
            finish();
            return;
        }
        // 界面布局ID
        bindViews();
        impressionHelper = new AdPlaybackController(
                this, new AdEventCallback(this, data), null, AdSourceType.RewardedAd);
        impressionHelper.bind(data);

        // With the remote switch at 1, short incentives are stretched to the smallest multiple
        // that reaches 30000 ms. Example: 7 s gives 7000 ms, factor ceil(4.29) is 5, so 35000 ms.
        // Zero stays zero. A negative time gives a non-positive factor and is left unchanged.
        int incentiveTimeMs = data.incentiveTime * 1000;
        if (RemoteConfig.get("custom_playtime_switch", Integer.class, -1) == 1
                && incentiveTimeMs < 30000) {
            int factor = (int) Math.ceil(30000.0F / incentiveTimeMs);
            if (factor > 0) {
                incentiveTimeMs *= factor;
            }
        }
        // 初始化倒计时控制器
        rewardController = new RewardTimerController(
                this, rewardCallback,
                incentiveTimeMs,
                adRequest,
                data,
                TapAdManager.get().tapAdConfig);

        // 设置当前视频声音播放状态s
        setupSoundState(data);

        // 处理自定义通知配置
        if (data.getNotificationConfig() != null) {
            // Configures the custom notification view: icon, title, description and top margin. It
            // is hidden first, and schedule() then decides when it appears.
            NotificationConfig config = data.getNotificationConfig();
            NotificationFrameLayout layout = findViewById(R.id.tapad_reward_notification_container);

            MaterialInfo material = data.materialInfo;
            String title = material == null ? "" : material.title;
            String description = material != null ? material.description : "";
            String iconUrl = getAdIconUrl(data);
            NotificationCallback listener = new NotificationCallback(this);

            layout.config = config;
            layout.callback = listener;
            ImageView icon = layout.findViewById(R.id.tapad_reward_popup_notification_icon);
            // Rounds the notification icon with an 18 dp corner radius converted to pixels. Load
            // failures fall back to the default icon.
            int cornerPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18.0F,
                    icon.getResources().getDisplayMetrics());
            Glide.with(icon)
                    .load(iconUrl)
                    .placeholder(R.drawable.tapad_app_icon_default)
                    .error(R.drawable.tapad_app_icon_default)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(cornerPx)))
                    .into(icon);
            ((TextView) layout.findViewById(R.id.tapad_reward_popup_notification_title)).setText(title);
            ((TextView) layout.findViewById(R.id.tapad_reward_popup_notification_desc)).setText(description);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
            layoutParams.topMargin = DimenUtils.dpToPx(config.topMargin);
            layout.setLayoutParams(layoutParams);
            layout.setVisibility(View.GONE);
            layout.schedule();
        }
        // 初始化需要的默认数据, 并展示UI
        setupViews(data);
        // 检查是否需要显示开卡弹框
        rewardPopup = data.getRewardPopupObject();
        if (rewardPopup != null && rewardPopup.style == 5) {
            AdInfo info = adInfo;
            if (info != null) {
                // 检查是否需要展示通栏广告
                RewardTimerController controller = rewardController;
                if ((controller == null || !controller.rewarded)
                        && getRewardConfig(info).enabled
                        && !popupAccelerated) {
                    needOverlayReward = true;
                }

                // 通栏广告进入条件: (未获得奖励) 或者 (用户可点击的互动广告)
                if (needOverlayReward || adInfo.btnInteractionInfo != null) {
                    View bannerView = ClickOverlayFactory.create(this, adInfo, needOverlayReward);
                    if (bannerView != null) {
                        bannerView.setOnClickListener(new BannerClickListener(this, bannerView, needOverlayReward));
                    }
                }
            }
        }

        // In timer state 1 the skip label and divider start hidden.
        if (rewardController.state == 1) {
            skipText.setVisibility(View.GONE);
            skipDivider.setVisibility(View.GONE);
        }
        // Reports rendering with the same render type and orientation in both the common and extra
        // maps. Material type goes only in the extras.
        RenderParams.RenderParamsBuilder builder = new RenderParams.RenderParamsBuilder();
        builder.commonParams.put("render_type", "standard_landscape");
        builder.commonParams.put("orientation", "landscape");
        builder.extraParams.put("render_type", "standard_landscape");
        builder.extraParams.put("orientation", "landscape");
        builder.extraParams.put("material_type", "video");
        adListener.onRender(new RenderParams(builder));
        // When the tracker object's exposure tracker is enabled, it reports the view and the
        // method returns early. Otherwise the ad's view monitor URLs are reported directly.
        TapADTrackerObject tap = data.tapADTrackerObject;
        if (tap != null) {
            ExposureTrackerObject track = tap.exposureTracker;
            if (track != null && track.enabled) {
                track.track();
                return;
            }
        }
        MonitorReporter.report(data.viewMonitorUrls, null, data.getViewMonitorHeaderListWrapper());
    }

    @Override
    public final void onDestroy() {
        // Cancels the acceleration timer so its task cannot run after destroy.
        Timer currentTimer = timer;
        if (currentTimer != null) {
            currentTimer.cancel();
        }
        LottieOverlayController controller = overlayController;
        if (controller != null) {
            controller.release();
            overlayController = null;
        }
        // When a next-ad request has taken over (closeDialogShown), the close callback is not sent
        // and the registry entry is kept for the next ad.
        if (adListener != null && !closeDialogShown) {
            adListener.onClose(null);
        }
        if (callbackId != Integer.MIN_VALUE && !closeDialogShown) {
            AdCallbackRegistry.callbacks.remove(callbackId);
        }
        callbackId = Integer.MIN_VALUE;
        adListener = null;

        VideoPlayer player = videoPlayer;
        if (player != null) {
            player.release();
            videoPlayer = null;
            mediaPlayerWrapper = null;
        }

        // Releases the landscape banner's avatar surface and detaches its state listener from the
        // playback controller before dropping the banner.
        NewRewardLandscapeBannerView banner = landscapeBanner;
        if (banner != null) {
            AvatarSurfaceView avatarView = banner.avatarView;
            if (avatarView != null) {
                avatarView.release();
                banner.avatarView = null;
            }
            AdPlaybackController playbackController = banner.playbackController;
            if (playbackController != null) {
                PlaybackStateListener stateListener = banner.stateListener;
                if (stateListener != null) {
                    playbackController.listeners.remove(stateListener);
                    banner.stateListener = null;
                }
            }
            landscapeBanner = null;
        }
        NewRewardCompleteBannerView complete = completeBanner;
        if (complete != null) {
            complete.release();
            completeBanner = null;
        }

        // Both controllers get a DestroyEvent so they can stop their own work before the activity
        // goes.
        AdPlaybackController helper = impressionHelper;
        if (helper != null) {
            helper.dispatch(new DestroyEvent());
        }
        RewardTimerController timerController = rewardController;
        if (timerController != null) {
            timerController.dispatch(new DestroyEvent());
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // After an overlay click (skipping), only the player pauses and the timer keeps counting.
        // Any other pause also pauses the timer.
        pauseVideo(!skipping);
        pauseAnimations();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Builds the overlay only once, only when ad data exists, and only when a dialog is up or
        // no interstitial is due, so it does not compete with one. Popup style 5 never gets it.
        if (overlayController == null && adInfo != null
                && (dialogShowing.get() || !InterstitialManager.InterstitialManagerHolder.INSTANCE.shouldShow(this, adInfo))) {
            RewardPopupConfig popup = rewardPopup;
            if (popup == null || popup.style != 5) {
                try {
                    if (adInfo.getLottieOverlayJson() != null) {
                        View existing = findViewById(R.id.tapad_overlay_container);
                        ViewGroup container;
                        // Uses the existing overlay container, or inflates the stub that provides
                        // it. If neither yields a ViewGroup, the builder's own default container
                        // is used.
                        if (!(existing instanceof ViewGroup)) {
                            View stub = findViewById(R.id.tapad_overlay_stub);
                            if (stub instanceof ViewStub) {
                                View inflated = ((ViewStub) stub).inflate();
                                if (inflated instanceof ViewGroup) {
                                    container = (ViewGroup) inflated;
                                } else {
                                    container = null;
                                }
                            } else {
                                container = null;
                            }
                        } else {
                            container = (ViewGroup) existing;
                        }
                        LottieOverlayController.OverlayControllerBuilder builder =
                                new LottieOverlayController.OverlayControllerBuilder(this);
                        builder.scene = "rewarded";
                        builder.setAdInfo(adInfo);
                        builder.clickHandler = this::handleOverlayClick;
                        if (container != null) {
                            builder.container = container;
                        }
                        // Errors while building or showing are swallowed. overlayController then
                        // stays null and a later onResume tries again.
                        overlayController = builder.build().show();
                    }
                } catch (Exception ignored) {
                }
            }
        }

        skipping = false;

        // A due interstitial takes priority. Its onDismiss calls tryResume, so the direct call
        // happens only when none was shown.
        if (!tryShowInterstitial()) {
            tryResume();
        }
        resumeAnimations();
    }

    /**
     * Stops and resets both banners' animators and pauses avatar rendering. resumeAnimations
     * restarts only the animations, not avatar rendering.
     */
    private void pauseAnimations() {
        NewRewardLandscapeBannerView banner = landscapeBanner;
        if (banner != null) {
            BannerAnimator bannerAnimator = banner.animator;
            if (bannerAnimator != null) {
                bannerAnimator.stop();
                bannerAnimator.reset();
            }
            AvatarSurfaceView avatarSurfaceView = banner.avatarView;
            if (avatarSurfaceView != null) {
                avatarSurfaceView.pauseRender();
            }
        }

        NewRewardCompleteBannerView complete = completeBanner;
        if (complete != null) {
            BannerAnimator bannerAnimator = complete.animator;
            if (bannerAnimator != null) {
                bannerAnimator.stop();
                bannerAnimator.reset();
            }
            AvatarSurfaceView avatarSurfaceView = complete.avatarView;
            if (avatarSurfaceView != null) {
                avatarSurfaceView.pauseRender();
            }
        }
    }

    private void resumeAnimations() {
        if (completeBanner != null) {
            completeBanner.resumeAnimation();
        }
        if (landscapeBanner != null) {
            landscapeBanner.resumeAnimation();
        }
    }

    public final void setupViews(AdInfo adInfo) {
        landscapeBanner.setVisibility(View.VISIBLE);
        landscapeBanner.bind(this, adInfo, impressionHelper, adClickHandler);

        // Converts 12 dp to pixels with rounding. For example, density 2.75 gives 33.5 and then 33
        // px. The rounded outline is applied only on the horizontal layout.
        int radiusPx = (int) (getResources().getDisplayMetrics().density * 12.0F + 0.5F);
        // 圆角只在横版时生效
        if (!verticalVideo) {
            landscapeBanner.setOutlineProvider(new RoundOutlineProvider(radiusPx));
            landscapeBanner.setClipToOutline(true);
        }

        completeBanner.bind(this, adInfo, impressionHelper, adClickHandler);

        // The completion layout and banner stay hidden until the timer calls onShowCompletePage.
        completeLayout.setVisibility(View.GONE);
        completeBanner.setVisibility(View.GONE);

        if (landscapeBanner != null && landscapeBanner.getVisibility() == View.VISIBLE) {
            landscapeBanner.resumeAnimation();
            AvatarSurfaceView avatarView = landscapeBanner.avatarView;
            if (avatarView != null) {
                avatarView.resumeRender();
            }
        }
        if (completeBanner != null && completeBanner.getVisibility() == View.VISIBLE) {
            completeBanner.resumeAnimation();
            AvatarSurfaceView avatarView = completeBanner.avatarView;
            if (avatarView != null) {
                avatarView.resumeRender();
            }
        }

        videoUrl = "";
        String cachedVideoUri = adInfo.cachedVideoUri;
        if (cachedVideoUri != null && cachedVideoUri.length() > 0) {
            videoUrl = cachedVideoUri;
        } else {
            List<VideoInfo> videos = adInfo.materialInfo.videoInfoList;
            if (videos != null && videos.size() > 0) {
                videoUrl = videos.get(0).videoUrl;
            }
        }
        List<VideoInfo> videos = adInfo.materialInfo.videoInfoList;
        if (videos != null && videos.size() > 0
                && videos.get(0).coverImage != null
                && videos.get(0).coverImage.imageUrl != null) {
            String coverUrl = videos.get(0).coverImage.imageUrl;
            RequestListener<Drawable> listener = new RequestListener<Drawable>() {
                @Override
                public final boolean onResourceReady(Drawable resource, Object model,
                                                     Target<Drawable> target, DataSource source, boolean isFirstResource) {
                    // When a cover URL exists, exposure tracking starts once the cover loads.
                    // Returning false lets Glide still set the drawable.
                    exposureTracker.startTracking();
                    return false;
                }

                @Override
                public final boolean onLoadFailed(GlideException e, Object model,
                                                  Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }
            };
            Glide.with(this)
                    .load(coverUrl)
                    .addListener(listener)
                    .into(coverImage);
            // Fades the cover from transparent to opaque over 500 ms.
            coverImage.setAlpha(0f);
            coverImage.animate()
                    .alpha(1f)
                    .setDuration(500L)
                    .setListener(new CoverFadeInListener());
        }
        // Without a video URL the page runs on the cover alone. The surface is hidden, the timer
        // is started directly, and exposure tracking begins.
        if (videoUrl != null && videoUrl.length() > 0) {
            playVideo(adInfo);
        } else {
            videoSurfaceView.setVisibility(View.GONE);
            coverImage.setVisibility(View.VISIBLE);
            RewardTimerController controller = rewardController;
            if (controller != null) {
                controller.dispatch(new RewardTimerController.RewardEventStart());
            }
            if (exposureTracker != null) {
                exposureTracker.startTracking();
            }
        }
        skipLayout.setOnClickListener(this::onSkipClick);
    }

    private void onDescribeClick(View view) {
        AdLinkOpener.open(this, adInfo.appInfo.describeUrl, adInfo);
    }

    private void onPrivacyClick(View view) {
        AdLinkOpener.open(this, adInfo.appInfo.privacyUrl, adInfo);
    }

    private void onPermissionClick(View view) {
        AdLinkOpener.open(this, adInfo.appInfo.permissionUrl, adInfo);
    }

    /**
     * Flips soundState between 0 and 1, applies full or zero volume to the player if one exists,
     * and updates the icon to match.
     */
    private void onVolumeClick(View view) {
        // 切换声音状态
        if (soundState == 0) {
            soundState = 1;
        } else {
            soundState = 0;
        }
        // 应用声音设置到播放器
        if (soundState == 1) {
            // 打开声音
            VideoPlayer player = videoPlayer;
            if (player != null) {
                player.setVolume(1.0f, 1.0f);
            }
        } else {
            // 关闭声音
            VideoPlayer player = videoPlayer;
            if (player != null) {
                player.setVolume(0.0f, 0.0f);
            }
        }
        // 更新图标
        volumeButton.setImageResource(soundState == 1
                ? R.drawable.tapad_ic_sound_on : R.drawable.tapad_ic_sound_off);
    }

    /**
     * State 2 opens the close dialog. State 3 ends the countdown and sets closing. State 5
     * finishes the activity. onSkip is reported only for states 2 and 3.
     */
    private void onSkipClick(View view) {
        int state = rewardController.state;
        boolean notifySkip = true;
        if (state == 2) {
            showCloseDialog();
        } else if (state == 3) {
            rewardController.end();
            closing = true;
        } else {
            notifySkip = false;
            if (state == 5) {
                finish();
            }
        }
        if (notifySkip && adListener != null) {
            adListener.onSkip();
        }
    }

    /**
     * Handles a click on the Lottie overlay, at most as often as the gate allows. It sets skipping
     * so the coming onPause leaves the timer running, performs the banner click, reports the event
     * and listener click, stops the banner animation, and returns the click handler's result.
     */
    public final boolean handleOverlayClick() {
        if (!overlayClickGate.tryAcquire()) {
            return false;
        }
        if (!isFinishing() && !isDestroyed()) {
            NewRewardLandscapeBannerView banner = landscapeBanner;
            if (banner == null) {
                return false;
            }
            skipping = true;
            AdClickHandler.performClick(this, banner.adInfo, banner.playbackController, 0, true, false, null);
            if (banner.adCallback != null) {
                AdEvent.AdEventBuilder builder = new AdEvent.AdEventBuilder(0);
                builder.position = "landscape_banner";
                builder.element = "overlay";
                builder.action = "interaction";
                banner.adCallback.onEvent(new AdEvent(builder));
            }
            TapBannerAd.BannerInteractionListener interactionListener = banner.interactionListener;
            if (interactionListener != null) {
                interactionListener.onAdClick();
            }
            BannerAnimator animator = banner.animator;
            if (animator != null) {
                animator.stop();
                animator.reset();
            }
            return AdClickHandler.handleClick(this, impressionHelper, adInfo);
        }
        return false;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for back, consuming it, so the back key cannot dismiss the ad. Other keys
        // return false and super is not called.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    public final void showCloseDialog() {
        // 已获得奖励，允许直接关闭
        RewardTimerController controller = rewardController;
        // Once the reward is earned, closing skips the dialog and finishes.
        if (controller != null && controller.rewarded) {
            finish();
            return;
        }
        // dialogShowing and the permissionDialog reference keep a second dialog from opening.
        if (!dialogShowing.get() && permissionDialog == null) {
            dialogShowing.set(true);
            // With a reward popup config the custom RewardCloseDialog is used. Its show pauses
            // playback and its dismiss clears dialogShowing and calls tryResume.
            if (rewardPopup != null) {
                Dialog dialog = new RewardCloseDialog(this);
                dialog.setOnShowListener(this::onCloseDialogShow);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public final void onDismiss(DialogInterface dialogInterface) {
                        dialogShowing.set(false);
                        tryResume();
                    }
                });
                Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
                return;
            }
            // Otherwise the video and timer pause first, then the permission fragment opens with
            // continue, more-ad and close actions.
            pauseVideo(true);
            PermissionDialogFragment fragment = permissionDialog = PermissionDialogFragment.newInstance(
                    new PermissionDialogFragment.PermissionDialogListener() {
                        @Override
                        public final void onContinue() {
                            ControlPausedButtonFrameLayout layout = pausedButtonLayout;
                            if (layout != null) {
                                layout.setPausedState(false);
                            }
                            if (hasVideoSound) {
                                canClose = true;
                            }
                            tryResume();
                        }

                        @Override
                        public final void onRequestMoreAd() {
                            // closeDialogShown blocks a second request while one is in progress.
                            // Without a listener there is nothing to request from, so only the
                            // toast appears.
                            if (closeDialogShown) {
                                return;
                            }
                            if (adListener == null) {
                                Toast.makeText(Stub_Standard_Landscape_Activity.this, "没有更多广告", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            closeDialogShown = true;
                            AdCallbackWrapper wrapper = new AdCallbackWrapper();
                            wrapper.listener = new AdCallbackWrapper.AdCallbackListener() {
                                @Override
                                public final void onNextAdReady() {
                                    // On a ready next ad, releases the player and both banners
                                    // here, so onDestroy finds them already null. The activity
                                    // finishes 300 ms later, keeping the callback registered.
                                    VideoPlayer player = videoPlayer;
                                    if (player != null) {
                                        player.release();
                                        videoPlayer = null;
                                        mediaPlayerWrapper = null;
                                    }
                                    NewRewardLandscapeBannerView banner = landscapeBanner;
                                    if (banner != null) {
                                        AvatarSurfaceView avatarView = banner.avatarView;
                                        if (avatarView != null) {
                                            avatarView.release();
                                            banner.avatarView = null;
                                        }
                                        AdPlaybackController playbackController = banner.playbackController;
                                        if (playbackController != null) {
                                            PlaybackStateListener stateListener = banner.stateListener;
                                            if (stateListener != null) {
                                                playbackController.listeners.remove(stateListener);
                                                banner.stateListener = null;
                                            }
                                        }
                                        landscapeBanner = null;
                                    }
                                    NewRewardCompleteBannerView complete = completeBanner;
                                    if (complete != null) {
                                        complete.release();
                                        completeBanner = null;
                                    }

                                    // 300ms 后关闭页面
                                    new Handler(Looper.getMainLooper())
                                            .postDelayed(() -> Stub_Standard_Landscape_Activity.this.finish(), 300L);
                                }

                                @Override
                                public final void onNoMoreAd() {
                                    Toast.makeText(Stub_Standard_Landscape_Activity.this, "没有更多广告", Toast.LENGTH_SHORT).show();
                                    // Clears the in-progress flag so onDestroy reports close
                                    // normally, and hides the more-ad button on the open fragment.
                                    closeDialogShown = false;
                                    PermissionDialogFragment dialog = permissionDialog;
                                    if (dialog != null) {
                                        dialog.noMoreAd = true;
                                        dialog.moreAdButton.setVisibility(View.GONE);
                                    }
                                }
                            };
                            try {
                                adListener.requestNextAd(wrapper);
                            } catch (Throwable e) {
                                // A request that throws is treated like no more ads: the flag is
                                // cleared and the toast is shown.
                                closeDialogShown = false;
                                Toast.makeText(Stub_Standard_Landscape_Activity.this, "没有更多广告", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public final void onClose() {
                            finish();
                        }
                    },
                    adInfo, false, "");
            try {
                // The dismiss action clears the fragment reference and dialogShowing, then resumes
                // unless a next ad is taking over. Exceptions from show are swallowed.
                fragment.onDismissAction = this::onPermissionDialogDismiss;
                permissionDialog.show(getFragmentManager(), "AdPermissions");
            } catch (Exception e) {
            }
        }
    }

    private void onCloseDialogShow(DialogInterface dialog) {
        pauseVideo(true);
    }

    @Override
    public final void onOverlayShown() {
        pauseVideo(true);
    }

    @Override
    public final void onOverlayDismissed() {
        tryResume();
    }

    /**
     * Pauses the player only if it is playing. notifyController decides whether the timer also
     * receives a pause event.
     */
    public final void pauseVideo(boolean notifyController) {
        VideoPlayer player = videoPlayer;
        if (player != null && player.playerWrapper.isPlaying()) {
            videoPlayer.pause();
        }
        if (notifyController) {
            RewardTimerController controller = rewardController;
            if (controller != null) {
                controller.dispatch(new RewardTimerController.RewardEventPause());
            }
        }
    }

    private void onPermissionDialogDismiss() {
        permissionDialog = null;
        dialogShowing.set(false);
        if (!closeDialogShown) {
            ControlPausedButtonFrameLayout layout = pausedButtonLayout;
            if (layout != null) {
                layout.setPausedState(false);
            }
            if (hasVideoSound) {
                canClose = true;
            }
            tryResume();
        }
    }

    /**
     * Returns true only when the interstitial was actually shown. Its show and dismiss set
     * overlayShowing and pause or resume through tryResume.
     */
    public final boolean tryShowInterstitial() {
        if (dialogShowing.get() || !InterstitialManager.InterstitialManagerHolder.INSTANCE.shouldShow(this, adInfo)) {
            return false;
        }
        InterstitialManager manager = InterstitialManager.InterstitialManagerHolder.INSTANCE;
        InterstitialManager.Listener listener = new InterstitialManager.Listener() {
            @Override
            public final void onShow() {
                overlayShowing = true;
                pauseVideo(true);
            }

            @Override
            public final void onDismiss() {
                overlayShowing = false;
                tryResume();
            }
        };
        Runnable onActivation = this::trackActivationDialog;
        synchronized (manager) {
            // Shows the interstitial while holding the manager singleton's lock.
            manager.show(this, adInfo, listener, onActivation);
        }
        return true;
    }

    /**
     * Prefers the extra config's icon when that config is enabled and the URL is non-empty, then
     * the app icon URL. It returns an empty string when neither exists.
     */
    public static String getAdIconUrl(AdInfo adInfo) {
        AdExtraConfig conf = getRewardConfig(adInfo);
        if (conf.enabled && !TextUtils.isEmpty(conf.iconUrl)) {
            return conf.iconUrl;
        }
        if (adInfo != null) {
            AppInfo appInfo = adInfo.appInfo;
            if (appInfo != null) {
                ImageInfo appIcon = appInfo.appIcon;
                if (appIcon != null && !TextUtils.isEmpty(appIcon.imageUrl)) {
                    return appIcon.imageUrl;
                }
            }
        }
        return "";
    }

    private void trackActivationDialog() {
        AdEvent.AdEventBuilder builder = new AdEvent.AdEventBuilder(0);
        builder.position = "activation_dialog";
        trackEvent(new AdEvent(builder));
    }

    /**
     * A null ad yields AdExtraConfig.DEFAULT. Otherwise the ad's extra field is parsed.
     */
    public static AdExtraConfig getRewardConfig(AdInfo ad) {
        if (ad == null) {
            return AdExtraConfig.DEFAULT;
        }
        return AdExtraConfig.parse(ad.extra);
    }

    /**
     * Forwards every event to the listener. Then, once only, for interaction type 1 while the
     * reward popup is showing, it shortens the countdown, dismisses the popup, shows the
     * acceleration tip, and schedules AccelerateTimerTask one second later.
     */
    public final void trackEvent(AdEvent event) {
        if (adListener != null) {
            adListener.onEvent(event);
        }
        InteractionInfo btnInteractionInfo = adInfo.btnInteractionInfo;
        if (btnInteractionInfo != null && btnInteractionInfo.interactionType == 1
                && rewardDialog != null && rewardDialogPending.get()
                && accelerateOnce.compareAndSet(false, true)) {
            int accelerateSeconds = adInfo.getRewardPopupObject().accelerateSeconds;
            RewardTimerController controller = rewardController;
            long accelerateMs = accelerateSeconds * 1000L;
            // Example: accelerateSeconds 5 gives 5000 ms. If 12000 ms remain, remaining becomes
            // 5000, the old timer is cancelled, a tick is shown at once and a new timer starts. If
            // only 3000 ms remain, the countdown is skipped instead.
            if (accelerateMs < controller.remainingMs) {
                controller.remainingMs = accelerateMs;
                CountDownTimer countDownTimer = controller.timer;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    controller.timer = null;
                }
                if (controller.timer == null) {
                    RewardTimerController.Listener listener = controller.listener;
                    if (listener != null) {
                        listener.onTick(controller.remainingMs);
                        (controller.timer = new RewardCountDownTimer(controller, controller.remainingMs)).start();
                    }
                }
            } else {
                controller.skipCountdown();
            }
            DialogFragment fragment = rewardDialog;
            if (fragment != null) {
                fragment.dismissAllowingStateLoss();
            }
            findViewById(R.id.tapad_accelerate_tip).setVisibility(View.VISIBLE);
            (timer = new Timer()).schedule(new AccelerateTimerTask(this), 1000L);
        }
    }

    /**
     * Called by the banners through adClickHandler. It returns false after the reward is earned.
     * Otherwise it shows or reuses the reward popup and, in accelerate mode, fires the popup's
     * click with the given reason, or queues it until the content view exists.
     */
    public final boolean onRewardOverlayClose(String reason) {
        RewardTimerController controller = rewardController;
        if (controller != null && controller.rewarded) {
            return false;
        }

        // When the extra config is enabled and no popup is showing or pending, it resets the
        // one-time flags so a new popup can be built.
        if (getRewardConfig(adInfo).enabled && !rewardDialogPending.get() && rewardDialog == null) {
            popupAccelerated = false;
            rewardPopupShown.set(false);
        }

        boolean popupShown = showRewardPopup();

        if (popupShown) {
            RewardPopupView dialog = rewardDialog;
            if (dialog != null && dialog.isAccelerateMode()) {
                dialog.pendingTrigger = true;
                dialog.pendingSource = reason;
                if (dialog.contentView != null) {
                    dialog.pendingTrigger = false;
                    dialog.triggerClick(dialog.pendingSource);
                }
            }
        }
        return popupShown;
    }

    /**
     * Builds and adds the reward popup only on the first call after a reset. Later calls return
     * whether a popup is still pending or present. It returns false with no config or while
     * finishing.
     */
    public final boolean showRewardPopup() {
        RewardPopupConfig popup = rewardPopup;
        if (popup == null) {
            return false;
        }
        if (isFinishing()) {
            return false;
        }
        if (rewardPopupShown.compareAndSet(false, true)) {
            String iconUrl = getAdIconUrl(adInfo);
            AdExtraConfig extraConfig = getRewardConfig(adInfo);
            RewardPopupView dialog = new RewardPopupView();
            rewardDialog = dialog;
            String trackId = adInfo.trackId;
            ClickRequest.ClickRequestBuilder builder = new ClickRequest.ClickRequestBuilder();
            MaterialInfo materialInfo = adInfo.materialInfo;
            builder.title = materialInfo == null ? "" : materialInfo.title;
            builder.description = materialInfo == null ? "" : materialInfo.description;
            builder.iconUrl = iconUrl;
            TrackBackData trackBackData = adInfo.trackBackData;
            builder.trackBackData = trackBackData != null ? trackBackData.value : "";
            InteractionInfo btnInteractionInfo = adInfo.btnInteractionInfo;
            builder.clickable = btnInteractionInfo != null && btnInteractionInfo.interactionType == 1;
            builder.extraConfig(extraConfig);
            builder.interactionType = btnInteractionInfo == null ? 0 : btnInteractionInfo.interactionType;
            List<String> interactionUrls = adInfo.clickMonitorUrls;
            builder.clickMonitorUrls.clear();
            if (interactionUrls != null) {
                builder.clickMonitorUrls.addAll(interactionUrls);
            }
            builder.clickMonitorHeaders = adInfo.getClickMonitorHeaderListWrapper();
            dialog.trackId = trackId;
            dialog.clickRequest = new ClickRequest(builder);
            dialog.popupConfig = popup;
            // The close-delay seconds become milliseconds, with negatives clamped to 0. For
            // example, 3 gives 3000 ms. Accelerate mode uses no delay.
            dialog.delayMs = dialog.isAccelerateMode() ? 0L : Math.max(popup.closeDelaySeconds, 0) * 1000L;
            dialog.listener = new RewardPopupView.RewardRemindCallback() {
                @Override
                public final void onAccelerate() {
                    rewardController.skipCountdown();
                }

                @Override
                public final void onProgress(int progress) {
                    landscapeBanner.updateProgress(Stub_Standard_Landscape_Activity.this, progress);
                }

                @Override
                public final void onDismiss() {
                    // On dismissal it restores the countdown text, the visibilities saved in
                    // onShow and neutral pressed or focus states. It clears rewardDialog before
                    // tryResume, because tryResume refuses to resume while it is set.
                    rewardDialogPending.set(false);
                    RewardTimerController controller = rewardController;
                    if (controller != null && controller.rewarded) {
                        TextView text = countdownText;
                        if (text != null) {
                            text.setText("已获得奖励");
                        }
                    } else {
                        // Closing the popup without a reward while the extra config is enabled
                        // marks it accelerated. That disables the continue styling in
                        // RewardCloseDialog.
                        if (getRewardConfig(adInfo).enabled) {
                            popupAccelerated = true;
                        }
                        int sec = remainingSeconds;
                        if (sec > 0) {
                            remainingSeconds = sec;
                            countdownText.setText(sec + " 秒后可获得奖励");
                        }
                    }
                    if (countdownLayout != null) {
                        countdownLayout.setVisibility(savedContainerVisibility);
                    }
                    if (countdownText != null) {
                        countdownText.setVisibility(savedCountdownVisibility);
                    }
                    if (skipLayout != null) {
                        skipLayout.setVisibility(savedSkipVisibility);
                    }
                    viewsHidden = false;
                    if (countdownLayout != null) {
                        countdownLayout.setPressed(false);
                        countdownLayout.setSelected(false);
                        countdownLayout.clearFocus();
                    }
                    if (countdownText != null) {
                        countdownText.setPressed(false);
                        countdownText.setSelected(false);
                        countdownText.clearFocus();
                    }
                    if (skipLayout != null) {
                        skipLayout.setPressed(false);
                        skipLayout.setSelected(false);
                        skipLayout.clearFocus();
                    }
                    if (volumeButton != null) {
                        volumeButton.setPressed(false);
                        volumeButton.setSelected(false);
                        volumeButton.clearFocus();
                    }
                    if (skipText != null) {
                        skipText.setPressed(false);
                        skipText.setSelected(false);
                        skipText.clearFocus();
                    }
                    ControlPausedButtonFrameLayout layout = pausedButtonLayout;
                    if (layout != null) {
                        View v = layout.pauseButton;
                        if (v != null) {
                            v.setVisibility(View.GONE);
                            layout.pauseButton.invalidate();
                        }
                        layout.pressing = false;
                        layout.setPressed(false);
                        layout.setSelected(false);
                    }
                    if (pauseBubble != null) {
                        pauseBubble.setVisibility(View.GONE);
                    }
                    rewardDialog = null;
                    tryResume();
                }

                @Override
                public final void onCloseClick() {
                    // Closing from the popup finishes directly after the reward. Before that it
                    // goes through the close dialog.
                    if (rewardController.rewarded) {
                        finish();
                        return;
                    }
                    showCloseDialog();
                }

                @Override
                public final void refreshRewardText() {
                    if (rewardController.state == 5) {
                        ((TextView) findViewById(R.id.rewardCountDownTimeTextView))
                                .setText("已获得奖励");
                    }
                }

                @Override
                public final void onShortcutClick(int type) {
                    // Reports a shortcut-popup event of the given type, with flags marking it as a
                    // shortcut click.
                    if (adListener != null) {
                        AdEvent.AdEventBuilder eventBuilder = new AdEvent.AdEventBuilder(type);
                        eventBuilder.position = "shortcut_popup";
                        if (eventBuilder.extras == null) {
                            eventBuilder.extras = new HashMap<>();
                        }
                        eventBuilder.extras.put("shortcut_click", true);
                        eventBuilder.extras.put("shortcut_click_source", "shortcut_popup");
                        adListener.onEvent(new AdEvent(eventBuilder));
                    }
                }

                @Override
                public final void onShow() {
                    // Marks the popup pending, hides the countdown and skip controls once while
                    // saving their visibility, and pauses the video and timer.
                    rewardDialogPending.set(true);
                    if (!viewsHidden) {
                        viewsHidden = true;
                        if (countdownLayout != null) {
                            savedContainerVisibility = countdownLayout.getVisibility();
                            countdownLayout.setVisibility(View.GONE);
                        }
                        if (countdownText != null) {
                            savedCountdownVisibility = countdownText.getVisibility();
                            countdownText.setVisibility(View.GONE);
                        }
                        if (skipLayout != null) {
                            savedSkipVisibility = skipLayout.getVisibility();
                            skipLayout.setVisibility(View.GONE);
                        }
                        if (countdownLayout != null) {
                            countdownLayout.setPressed(false);
                            countdownLayout.setSelected(false);
                            countdownLayout.clearFocus();
                        }
                        if (countdownText != null) {
                            countdownText.setPressed(false);
                            countdownText.setSelected(false);
                            countdownText.clearFocus();
                        }
                        if (skipLayout != null) {
                            skipLayout.setPressed(false);
                            skipLayout.setSelected(false);
                            skipLayout.clearFocus();
                        }
                        if (volumeButton != null) {
                            volumeButton.setPressed(false);
                            volumeButton.setSelected(false);
                            volumeButton.clearFocus();
                        }
                        if (skipText != null) {
                            skipText.setPressed(false);
                            skipText.setSelected(false);
                            skipText.clearFocus();
                        }
                        ControlPausedButtonFrameLayout layout = pausedButtonLayout;
                        if (layout != null) {
                            View v = layout.pauseButton;
                            if (v != null) {
                                v.setVisibility(View.GONE);
                                layout.pauseButton.invalidate();
                            }
                            layout.pressing = false;
                            layout.setPressed(false);
                            layout.setSelected(false);
                        }
                        if (pauseBubble != null) {
                            pauseBubble.setVisibility(View.GONE);
                        }
                    }
                    pauseVideo(true);
                    if (rewardController.state == 5) {
                        ((TextView) findViewById(R.id.rewardCountDownTimeTextView))
                                .setText("已获得奖励");
                    }
                }
            };
            // commitAllowingStateLoss lets the popup be added even after the activity has saved
            // its state, without an exception.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(rewardDialog, "dirichlet_reward_remind");
            transaction.commitAllowingStateLoss();
            return true;
        }
        return rewardDialogPending.get() || rewardDialog != null;
    }

    /**
     * Centred, dimmed, immersive close-confirmation dialog whose layout follows the popup style.
     * Close finishes the activity and continue only dismisses it, so the activity's dismiss
     * listener resumes playback.
     */
    public final class RewardCloseDialog extends Dialog {

        public RewardCloseDialog(Context context) {
            super(context);
            setupDialogViews();
        }

        public final void setupDialogViews() {
            RewardPopupConfig popup = Stub_Standard_Landscape_Activity.this.rewardPopup;
            // A missing popup config falls back to style 1, which uses the default layout.
            int type = popup == null ? 1 : popup.style;
            RewardTimerController controller = Stub_Standard_Landscape_Activity.this.rewardController;
            // Offering to continue for the reward requires that the reward is not yet earned, the
            // extra config is enabled, and no earlier popup has been marked accelerated.
            boolean allowContinue = !(controller != null && controller.rewarded)
                    && Stub_Standard_Landscape_Activity.getRewardConfig(Stub_Standard_Landscape_Activity.this.adInfo).enabled
                            && !Stub_Standard_Landscape_Activity.this.popupAccelerated;

            Window window = getWindow();
            if (window != null) {
                window.setGravity(Gravity.CENTER);
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setDimAmount(0.4f);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
            // Style 2 and style 3 each have their own layout. Every other value uses the default
            // one, which in portrait is placed at the top.
            if (type == 2) {
                setContentView(R.layout.tapad_reward_close_dialog_ylh_a);
            } else if (type != 3) {
                // 默认 CSJ 弹窗（type=1或其他值）
                setContentView(R.layout.tapad_reward_close_dialog_csj);
                if (window != null) {
                    try {
                        if (getContext().getResources().getConfiguration().orientation ==
                                Configuration.ORIENTATION_PORTRAIT) {
                            window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                        }
                    } catch (Exception e) {
                    }
                }
            } else {
                setContentView(R.layout.tapad_reward_close_dialog_ylh_b);
            }

            // CloseDialogStyler restyles the dialog for its style only when continuing can still
            // earn the reward.
            if (allowContinue) {
                CloseDialogStyler.apply(this, type);
            }

            findViewById(R.id.tapad_reward_dialog_close).setOnClickListener(v -> {
                dismiss();
                Stub_Standard_Landscape_Activity.this.finish();
            });
            findViewById(R.id.tapad_reward_dialog_continue).setOnClickListener(v -> dismiss());

            // Shows the app icon with 16 dp rounded corners. A missing icon passes an empty URL to
            // Glide.
            ImageView icon = findViewById(R.id.tapad_reward_dialog_close_icon);
            if (icon != null) {
                int cornerPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, icon.getResources().getDisplayMetrics());
                AppInfo appInfo = Stub_Standard_Landscape_Activity.this.adInfo.appInfo;
                String imageUrl = appInfo != null && appInfo.appIcon != null ? appInfo.appIcon.imageUrl : "";
                Glide.with(icon).load(imageUrl)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(cornerPx)))
                        .into(icon);
            }
        }
    }
}
