/*
 * Shows a full-screen, non-modal reward popup over an ad, picking one of five layouts and text
 * sets from rewardConfig.popupStyle (1 to 5) and from whether adInfo is a download ad.
 * onCreateView checks its inputs, inflates the layout and calls setupViews to fill the app card
 * and style texts. It then starts a give-up or close-delay countdown, or the turntable timeout,
 * and can add a notification banner. Two AtomicBoolean flags carry each round: an action
 * (performAction or beginCountdown) sets rewardGranted and starts one ProgressTimer, and when the
 * host activity resumes, showRetryState clears both flags and shows either a failure view or, if
 * resultShown is set, showRewardEarned. Timers, the turntable spin and notification vibration are
 * stopped on dismiss and on view destruction, and the activity callbacks live from onAttach to
 * onDetach.
 */
package com.tapsdk.tapad.internal.reward.views;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.tapsdk.tapad.AdInfo;
import com.tapsdk.tapad.DensityUtils;
import com.tapsdk.tapad.HighlightSpan;
import com.tapsdk.tapad.NotificationConfig;
import com.tapsdk.tapad.R;
import com.tapsdk.tapad.RetryTask;
import com.tapsdk.tapad.RewardButtonListener;
import com.tapsdk.tapad.RewardConfig;
import com.tapsdk.tapad.RewardTouchListener;
import com.tapsdk.tapad.internal.ui.lottie.DirichletLottieView;

import java.util.Objects;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

public class RewardPopupDialog extends DialogFragment {
    /**
     * Root of the inflated layout. It stays null when onCreateView rejects its inputs. Every view
     * lookup in the other methods goes through it, so they expect a built view.
     */
    public View contentView;
    /**
     * Marks that the user has acted in the current round. showRetryState only runs when it is true
     * and then clears it. The give-up countdown also skips its dismissal while it is set.
     */
    public final AtomicBoolean rewardGranted = new AtomicBoolean(false);
    /**
     * Ensures only one ProgressTimer per round: performAction and beginCountdown claim it with
     * compareAndSet(false, true). showRetryState, onDismiss and onDestroyView reset it to false so
     * a later action can start a fresh timer.
     */
    public final AtomicBoolean timerStarted = new AtomicBoolean(false);
    public ProgressTimer progressTimer;
    /**
     * Passed to each new ProgressTimer. showRetryState also turns it into whole seconds for its
     * texts: 15000 shows 15, and anything under 1000 shows 1 because of Math.max.
     */
    public long durationMs;
    /**
     * Only created when closeMode is 1. It reveals the close text after closeDelaySeconds and
     * never dismisses the popup itself.
     */
    public CountDownTimer dismissCountdownTimer;
    /**
     * In style 4 this holds the turntable timeout. In styles 1 to 3 with closeMode other than 1 it
     * holds the give-up countdown. Styles 4 and 5 skip startDismissCountdown, so the two uses
     * never overlap. Actions cancel it so the popup is not closed automatically after the user
     * acts.
     */
    public CountDownTimer countDownTimer;
    /**
     * Set only when rewardConfig.notificationConfig is present. Its vibrator is cancelled on any
     * activity pause, on dismiss, on view destruction and on detach.
     */
    public NotificationFrameLayout notificationLayout;
    /**
     * When true, the next showRetryState call switches to the reward-earned view instead of the
     * failure view. In that case it also skips onRetry.
     */
    public boolean resultShown = false;

    /**
     * Registered on the Application in onAttach, so it hears about every activity in the process,
     * not just the host. Only resumed and paused events do anything.
     */
    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // Resuming the host activity ends a round. showRetryState itself returns at
                    // once unless rewardGranted was set before the user left.
                    if (activity != getActivity()) return;
                    showRetryState();
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    // A pause of any activity, not only the host, stops the banner's vibration.
                    if (notificationLayout != null && notificationLayout.vibrator != null) {
                        notificationLayout.vibrator.cancel();
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                }
            };

    /**
     * adInfo, title and rewardConfig must be assigned before the fragment builds its view.
     * onCreateView dismisses the dialog if any is null or the title is empty.
     */
    public AdInfo adInfo;
    public String title;
    public RewardConfig rewardConfig;
    /**
     * Optional. Every call site checks it for null before use.
     */
    public RewardPopupListener rewardPopupListener;

    // 轮盘动画
    public ObjectAnimator rotationAnimator = null;

    /**
     * In this class, onAction comes from performAction and from the extra button in style 2's
     * reward-earned view (code 12). onRetry comes from showRetryState, onDialogStart from onStart
     * and onDialogDismiss from onDismiss.
     */
    public interface RewardPopupListener {
        void onOpen();

        void onDialogDismiss();

        void onRewardReady();

        void onAction(int code);

        void onRetry();

        void onDialogStart();
    }

    public static final int DEFAULT_STATE = 0;

    /**
     * Static entry point that takes the dialog instance. It reports the action code first, then
     * marks the round as acted on and starts the ProgressTimer if none runs yet. Unlike
     * beginCountdown, it reports and proceeds on every call even when rewardGranted is already
     * true, and it reads contentView without an isAdded check.
     */
    public static void performAction(RewardPopupDialog dialog, int action) {
        if (dialog.rewardPopupListener != null) {
            dialog.rewardPopupListener.onAction(action);
        }
        dialog.rewardGranted.set(true);
        // A second action in the same round finds timerStarted already true, so no second
        // ProgressTimer is created.
        if (dialog.timerStarted.compareAndSet(false, true)) {
            dialog.progressTimer = new ProgressTimer(dialog, dialog.durationMs);
            dialog.progressTimer.start();
        }
        // Stops the give-up countdown or turntable timeout so the popup is not auto-dismissed
        // while the reward is pending.
        if (dialog.countDownTimer != null) {
            dialog.countDownTimer.cancel();
        }
        // Swaps the give-up countdown for the plain close text, so the user can still leave by
        // hand.
        dialog.contentView.findViewById(R.id.tapad_close_give_up_delay_container).setVisibility(View.GONE);
        TextView choiceText = dialog.contentView.findViewById(R.id.tapad_close_choice_delay_txt);
        choiceText.setVisibility(View.VISIBLE);

        try {
            // The slide reminder is only hidden for style 1 and for style 3 in portrait. If the
            // view is absent from the inflated layout, the lookup returns null and the exception
            // is swallowed here.
            if (dialog.rewardConfig.popupStyle == 1 || (dialog.rewardConfig.popupStyle == 3 && dialog.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)) {
                dialog.contentView.findViewById(R.id.tapad_popup_slide_remind_txt).setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Needs the host activity at attach time; requireNonNull throws if there is none. The
        // matching unregister is in onDetach.
        Objects.requireNonNull(getActivity()).getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 窗口外点击穿透，全屏沉浸且无遮罩
        final Dialog dlg = getDialog();
        // getDialog can be null when the fragment is not hosted as a dialog. In that case all
        // window setup is skipped and the content is still built.
        final Window win = (dlg == null) ? null : dlg.getWindow();
        if (win != null) {
            win.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL); // 窗口外可点击穿透
            win.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            win.setGravity(Gravity.CENTER);

            // 沉浸式
            win.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION   // Hide navigation bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN        // Hide status bar
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            win.setDimAmount(0f);
        }

        // Styles outside 1 to 5, for example 0 or 6, dismiss at once and return no view. Later
        // callbacks such as showRetryState then return early because rewardGranted is still false,
        // so they never reach the null contentView.
        if (adInfo == null || TextUtils.isEmpty(title) || rewardConfig == null ||
                rewardConfig.popupStyle <= 0 || rewardConfig.popupStyle >= 6) {
            dismissAllowingStateLoss();
            return null;
        }
        // 禁止返回键关闭
        setCancelable(false);

        // Styles 2 and 3 have their own layouts, and styles 1, 4 and 5 share layout 1. Style 4
        // switches layout 1 to its turntable container, while styles 1 and 5 reveal the top image,
        // slide reminder, hint and tip.
        if (rewardConfig.popupStyle == 2) {
            contentView = inflater.inflate(R.layout.tapad_dialog_reward_popup_window_2, container, false);
        } else if (rewardConfig.popupStyle == 3) {
            contentView = inflater.inflate(R.layout.tapad_dialog_reward_popup_window_3, container, false);
        } else {
            contentView = inflater.inflate(R.layout.tapad_dialog_reward_popup_window_1, container, false);
            if (rewardConfig.popupStyle == 4) {
                contentView.findViewById(
                        R.id.tapad_reward_turntable_container).setVisibility(View.VISIBLE);
                contentView.findViewById(R.id.tapad_reward_popup_1_container).setVisibility(View.GONE);
                ImageView turntableImage = contentView.findViewById(R.id.tapad_reward_popup_turntable_img);
                ImageView choujiangImage = contentView.findViewById(R.id.tapad_reward_popup_choujiang_img);
                ImageView titleImage = contentView.findViewById(R.id.tapad_turntable_title);
                ImageView descImage = contentView.findViewById(R.id.tapad_turntable_desc);
                if (adInfo.isDownloadAd) {
                    Glide.with(turntableImage).load("https://static-assets.example/sdk/image/reward_pic2.png").into(turntableImage);
                } else {
                    Glide.with(turntableImage).load("https://image-cdn.example/sdk/image/lunpan.png").into(turntableImage);
                }
                Glide.with(choujiangImage).load("https://static-assets.example/sdk/image/click_pic.png").into(choujiangImage);
                Glide.with(titleImage).load("https://image-cdn.example/sdk/image/kscj.png").into(titleImage);
                Glide.with(descImage).load("https://image-cdn.example/sdk/image/sw.png").into(descImage);

                TextView timerTxt = contentView.findViewById(R.id.tapad_reward_popup_turntable_timer_txt);
                timerTxt.setText(rewardConfig.turntableTimeoutSeconds + " 秒后自动放弃");
                // Counts turntableTimeoutSeconds down in 1 s ticks, for example 10 s becomes 10000
                // ms. onFinish dismisses the popup unless a spin has started, because a spin
                // cancels this timer.
                countDownTimer = new CountDownTimer(rewardConfig.turntableTimeoutSeconds * 1000L, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // CountDownTimer keeps firing after the fragment leaves its activity, so
                        // both callbacks check isAdded before touching views or dismissing.
                        if (!isAdded()) return;
                        // Ticks rarely land exactly on a second, so any remainder rounds the shown
                        // value up. 9987 ms shows 10 and 9050 ms shows 10, while an exact 9000 ms
                        // shows 9.
                        if (millisUntilFinished % 100 > 0) {
                            timerTxt.setText((millisUntilFinished / 1000 + 1) + " 秒后自动放弃");
                        } else {
                            timerTxt.setText((millisUntilFinished / 1000) + " 秒后自动放弃");
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (!isAdded()) return;
                        dismissAllowingStateLoss();
                    }
                };
                countDownTimer.start();
                turntableImage.setOnClickListener(new View.OnClickListener() {
                    // Starts at the time the listener is created, so a click within 1 s of the
                    // view being built is also ignored. Each click, accepted or not, resets the 1
                    // s window. Once a spin has started the turntable takes no more clicks.
                    long lastClickTime = System.currentTimeMillis();

                    @Override
                    public void onClick(View v) {
                        long current = System.currentTimeMillis();
                        long oldTime = lastClickTime;
                        lastClickTime = current;
                        if (lastClickTime - oldTime < 1000 || rotationAnimator != null) {
                            return;
                        }
                        // Once a spin begins, the auto-give-up timer is stopped and its text
                        // hidden, so the popup cannot close mid-spin.
                        countDownTimer.cancel();
                        contentView.findViewById(R.id.tapad_reward_popup_turntable_timer_txt).setVisibility(View.GONE);
                        Glide.with(choujiangImage).load("https://image-cdn.example/sdk/image/choujiang.png").into(choujiangImage);
                        try {
                            // 1800 degrees is five full turns over rotationDuration ms. The
                            // control points (0,0) and (0.15,1) make the wheel turn fastest at the
                            // start and slow down toward the end.
                            rotationAnimator = ObjectAnimator.ofFloat(turntableImage, "rotation", 0f, 1800f);
                            rotationAnimator.setDuration(rewardConfig.rotationDuration);
                            rotationAnimator.setInterpolator(new PathInterpolator(0.0f, 0.0f, 0.15f, 1.0f));
                            rotationAnimator.start();
                            rotationAnimator.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // After the spin, waits rotationEndDelay ms and then runs
                                    // RetryTask on a java.util.Timer thread rather than the main
                                    // thread. Animator.cancel also delivers onAnimationEnd, so
                                    // cancelling a running spin reaches this line too.
                                    new Timer().schedule(new RetryTask(RewardPopupDialog.this), rewardConfig.rotationEndDelay);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {
                                }
                            });
                        } catch(Exception ignored) {
                            // If building or starting the animation throws, the same delayed
                            // RetryTask is still scheduled, so the flow goes on without the spin.
                            new Timer().schedule(new RetryTask(RewardPopupDialog.this), rewardConfig.rotationEndDelay);
                        }
                    }
                });
            } else {
                contentView = inflater.inflate(R.layout.tapad_dialog_reward_popup_window_1, container, false);
                contentView.findViewById(R.id.tapad_dialog_top_image).setVisibility(View.VISIBLE);
                contentView.findViewById(R.id.tapad_popup_slide_remind_txt).setVisibility(View.VISIBLE);
                contentView.findViewById(R.id.tapad_hint_text).setVisibility(View.VISIBLE);
                contentView.findViewById(R.id.tapad_reward_popup_tip).setVisibility(View.VISIBLE);
            }
        }

        // startDismissCountdown must run after this, because bindDialogViews hides both close
        // controls and the countdown then reveals the one it uses.
        setupViews();
        // Style 4 relies on its turntable timeout instead, and style 5 gets no automatic close at
        // all.
        if (rewardConfig.popupStyle != 4 && rewardConfig.popupStyle != 5) {
            startDismissCountdown();
        }


        if (rewardConfig.notificationConfig != null) {
            // The banner reads its config and click listener from these fields, so they are
            // assigned before show() is called.
            notificationLayout = contentView.findViewById(R.id.tapad_reward_popup_notification_container);
            NotificationConfig notificationConfig = rewardConfig.notificationConfig;
            NotificationClickListener clickListener = new NotificationClickListener(this);
            notificationLayout.config = notificationConfig;
            notificationLayout.clickListener = clickListener;
            ImageView notificationIcon = notificationLayout.findViewById(R.id.tapad_reward_popup_notification_icon);
            // Converts 18 dp to pixels for the icon's display density, for example 54 px at
            // density 3.0.
            int iconRadius = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    RADIUS_DP,
                    notificationIcon.getResources().getDisplayMetrics()
            );
            Glide.with(notificationIcon)
                    .load(adInfo.appIconUrl)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(iconRadius)))
                    .into(notificationIcon);
            TextView notificationTitle = notificationLayout.findViewById(R.id.tapad_reward_popup_notification_title);
            notificationTitle.setText(adInfo.appTitle);
            TextView notificationDesc = notificationLayout.findViewById(R.id.tapad_reward_popup_notification_desc);
            notificationDesc.setText(adInfo.appDesc);
            ViewGroup.MarginLayoutParams notificationParams = (ViewGroup.MarginLayoutParams) notificationLayout.getLayoutParams();
            // The config's top margin is in dp and is converted to pixels before the banner is
            // placed.
            notificationParams.topMargin = DensityUtils.dp2px(notificationConfig.topMargin);
            notificationLayout.setLayoutParams(notificationParams);
            notificationLayout.show();
        }

        // Style 4 replaces the timing text that bindDialogViews set from offsetSeconds or
        // experienceSeconds with a fixed 30-second message.
        if (rewardConfig.popupStyle == 4) {
            TextView remindTxt = contentView.findViewById(R.id.dirichlet_popup_reward_timing_txt);
            remindTxt.setText("30 秒后可获得奖励");
        }

        // On a first build rewardGranted is false, so this returns at once. If the view is rebuilt
        // after an action in the same round, the retry state is applied straight away.
        showRetryState();

        return contentView;
    }

    /**
     * Fills the app card shared by every layout and wires both close controls to dismiss. It
     * starts with the close text and give-up container hidden, so that startDismissCountdown or an
     * action can reveal the right one. For download ads the timing text shows 30 minus
     * offsetSeconds, so offsetSeconds 5 gives 25; other ads show experienceSeconds.
     */
    @SuppressLint("SetTextI18n")
    public void bindDialogViews(View view) {
        if (rewardConfig != null) {
            TextView remindTxt = view.findViewById(R.id.dirichlet_popup_reward_timing_txt);
            if (adInfo.isDownloadAd) {
                remindTxt.setText("看" + (30 - rewardConfig.offsetSeconds) + "秒/下载应用加速领奖");
            } else {
                remindTxt.setText("去体验 " + rewardConfig.experienceSeconds + " 秒可立即领奖");
            }
        }
        ImageView icon = view.findViewById(R.id.tapad_reward_pop_up_app_icon);
        int borderRadius = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                RADIUS_DP,
                icon.getResources().getDisplayMetrics()
        );

        Glide.with(icon.getContext())
                .load(adInfo.appIconUrl)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(borderRadius)))
                .into(icon);

        TextView titleTxt = view.findViewById(R.id.tapad_reward_pop_up_title);
        titleTxt.setText(adInfo.appTitle);

        TextView descTxt = view.findViewById(R.id.tapad_reward_popup_desc);
        descTxt.setText(adInfo.appDesc);

        TextView choiceText = view.findViewById(R.id.tapad_close_choice_delay_txt);
        ViewGroup giveUpText = view.findViewById(R.id.tapad_close_give_up_delay_container);

        choiceText.setVisibility(View.GONE);
        giveUpText.setVisibility(View.GONE);

        //文字下划线
        SpannableString spannableString = new SpannableString(choiceText.getText());
        // Underlines the whole current text of each control. The text comes from the layout, so
        // the span length follows whatever the layout holds.
        spannableString.setSpan(new UnderlineSpan(), 0, choiceText.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        choiceText.setText(spannableString);
        TextView giveUpTextView = view.findViewById(R.id.tapad_close_give_up_delay_txt);
        SpannableString ss = new SpannableString(giveUpTextView.getText());
        ss.setSpan(new UnderlineSpan(), 0, giveUpTextView.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        giveUpTextView.setText(ss);
        giveUpTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss lets the close work even after the activity has saved
                // its instance state, instead of throwing.
                dismissAllowingStateLoss();
            }
        });
        choiceText.setOnClickListener(v -> dismissAllowingStateLoss());
    }

    /**
     * 根据奖励配置，设置弹窗视图和逻辑
     */
    @SuppressLint("SetTextI18n")
    public void setupViews() {

        bindDialogViews(contentView);

        // Click handling for the main button lives in RewardButtonListener and for the corner
        // close in MaskCloseListener. Both receive this dialog so they can call back into it.
        View openButton = contentView.findViewById(R.id.tapad_reward_popup_btn);
        openButton.setOnClickListener(new RewardButtonListener(this));

        View maskClose = contentView.findViewById(R.id.tapad_reward_popup_extra_mask_close);
        maskClose.setOnClickListener(new MaskCloseListener(this));

        // 点遮罩
        if (rewardConfig.popupStyle != 2) {
            // In every style but 2, touches anywhere on the content go to RewardTouchListener.
            contentView.setOnTouchListener(new RewardTouchListener(this));
        }
        // 背景视图
        loadBackgroundMotion(contentView);

        // Only styles 1 and 3 get the hand animation at setup. For styles 4 and 5, showRetryState
        // or showRewardEarned load it later.
        if (rewardConfig.popupStyle == 1 || rewardConfig.popupStyle == 3) {
            loadHandAnimation(contentView);
        }

        // 文字内容
        if (rewardConfig.popupStyle == 2) {
            // Style 2 texts: non-download ads show experienceSeconds, while download ads show
            // downloadSeconds and center the description.
            TextView remindTxtView = contentView.findViewById(R.id.tapad_reward_popup_remind_txt);
            TextView remindDescView = contentView.findViewById(R.id.tapad_reward_popup_remind_desc);
            if (!adInfo.isDownloadAd) {
                remindTxtView.setText(rewardConfig.experienceSeconds + " 秒更快拿奖励");
                remindDescView.setText("直接点击并浏览广告详情 " + rewardConfig.experienceSeconds + " 秒即可获得奖励～");
            } else {
                remindTxtView.setText("去下载加速领奖");
                remindDescView.setText("点击下载，广告缩短至 " + rewardConfig.downloadSeconds + " 秒");
                remindDescView.setGravity(Gravity.CENTER);
            }
        } else if (rewardConfig.popupStyle == 3) {
            TextView remindTxtView = contentView.findViewById(R.id.tapad_reward_popup_remind_txt);
            TextView remindDescView = contentView.findViewById(R.id.tapad_reward_popup_remind_desc);
            if (!adInfo.isDownloadAd) {
                remindTxtView.setText("去浏览 " + rewardConfig.experienceSeconds + " 秒");
                remindDescView.setText("免看此广告");
            } else {
                // Download ads in style 3 hide the description and recolor the title.
                remindDescView.setVisibility(View.GONE);
                remindTxtView.setText("去下载加速领奖");
                remindTxtView.setTextColor(Color.parseColor("#FFF4B2"));
                // Portrait only: shows a two-line download tip and moves the hand animation 60 dp
                // up from the bottom. The -7 dp right margin pushes it slightly past the right
                // edge.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    TextView textView = contentView.findViewById(R.id.tapad_reward_popup_download_tip);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText("点击下载本应用\n本次广告时长直接缩短至 " + rewardConfig.downloadSeconds + " 秒");
                    View imageView = contentView.findViewById(R.id.tapad_reward_popup_btn_hand);
                    ViewGroup.MarginLayoutParams handParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
                    handParams.bottomMargin = DensityUtils.dp2px(60);
                    handParams.rightMargin = DensityUtils.dp2px(-7);
                    imageView.setLayoutParams(handParams);
                }
            }
        } else if (rewardConfig.popupStyle == 4 || rewardConfig.popupStyle == 1) {
            TextView remindTxtView = contentView.findViewById(R.id.tapad_reward_popup_remind_txt);
            TextView remindDescView = contentView.findViewById(R.id.tapad_reward_popup_remind_desc);
            remindDescView.setVisibility(View.VISIBLE);
            // Font size passed to HighlightSpan: 28 in portrait and 20 otherwise.
            int fontSize = 20;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                fontSize = 28;
            }
            if (adInfo.isDownloadAd) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // This block is reached only for download ads, so the inner isDownloadAd test
                    // takes its first branch.
                    ImageView imageView = contentView.findViewById(R.id.tapad_popup_turntable_tip);
                    if (adInfo.isDownloadAd) {
                        Glide.with(imageView).load("https://static-assets.example/sdk/image/reward_pic3.png").into(imageView);
                    } else {
                        Glide.with(imageView).load("https://image-cdn.example/sdk/image/ljl.png").into(imageView);
                    }
                    imageView.setVisibility(View.VISIBLE);
                }
                View topImageView = contentView.findViewById(R.id.tapad_dialog_top_image);
                topImageView.setVisibility(View.GONE);
                String text = "去下载加速领奖";
                SpannableString ss = new SpannableString(text);
                // Span indices 3 to 5 with an exclusive end cover the 4th and 5th characters of
                // the fixed seven-character text.
                ss.setSpan(new HighlightSpan(fontSize, remindTxtView.getContext()), 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                remindTxtView.setText(ss);
                remindDescView.setText("点击下载，广告缩短至 " + rewardConfig.downloadSeconds + " 秒");
                ViewGroup.MarginLayoutParams descLayoutParams = (ViewGroup.MarginLayoutParams) remindDescView.getLayoutParams();
                descLayoutParams.leftMargin = DensityUtils.dp2px(8);
                descLayoutParams.rightMargin = DensityUtils.dp2px(8);
            } else {
                if (rewardConfig.popupStyle == 4) {
                    String text = "去体验" + rewardConfig.experienceSeconds;
                    // end is one past the number, so the highlight spans the digits plus the first
                    // appended character. With experienceSeconds 15, "去体验15" has length 5 and end
                    // is 6, which covers "15秒"; with 120 the end becomes 7.
                    int end = text.length() + 1;
                    text += "秒立即领奖";
                    SpannableString ss = new SpannableString(text);
                    ss.setSpan(new HighlightSpan(fontSize, remindTxtView.getContext()), 3, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    remindTxtView.setText(ss);
                    remindDescView.setText("点击跳转至详情页或第三方应用体验 " + rewardConfig.experienceSeconds + " 秒，返回后可直接领奖");
                } else {
                    // Same span rule as style 4, applied to the style 1 text. Style 1 hides the
                    // description here, while style 4 fills it.
                    String text = "去浏览" + rewardConfig.experienceSeconds;
                    int end = text.length() + 1;
                    text += "秒免看此广告";
                    SpannableString ss = new SpannableString(text);
                    ss.setSpan(new HighlightSpan(fontSize, remindTxtView.getContext()), 3, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    remindTxtView.setText(ss);
                    remindDescView.setVisibility(View.GONE);
                }
            }
            // Style 1 also relabels the main button.
            if (rewardConfig.popupStyle == 1) {
                TextView btnText = contentView.findViewById(R.id.tapad_reward_popup_btn);
                btnText.setText("我要加速");
            }
        }

        // cornerPosition outside 1 to 4 falls back to 1. Position 1 keeps the layout's own
        // gravity, and only the top margin is applied to it.
        int cornerType = rewardConfig.cornerPosition;
        if (cornerType < 1 || cornerType > 4) {
            cornerType = 1;
        }
        View titleTxt = contentView.findViewById(R.id.dirichlet_popup_reward_timing_txt);
        ViewGroup.LayoutParams layoutParams = titleTxt.getLayoutParams();
        ViewGroup.LayoutParams closeLayoutParams = contentView.findViewById(R.id.tapad_reward_popup_extra_mask_close).getLayoutParams();
        // Positioning only happens when both views sit in FrameLayouts. Otherwise their layout
        // stays as inflated.
        if (layoutParams instanceof FrameLayout.LayoutParams && closeLayoutParams instanceof FrameLayout.LayoutParams) {
            // The timing text and close control always go to opposite corners: position 2 puts the
            // text top-end and the close top-start, 3 puts them bottom-start and bottom-end, and 4
            // puts them bottom-end and bottom-start.
            if (cornerType == 2) {
                ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.END | Gravity.TOP;
                ((FrameLayout.LayoutParams) closeLayoutParams).gravity = Gravity.START | Gravity.TOP;
            } else if (cornerType == 3) {
                ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.BOTTOM | Gravity.START;
                ((FrameLayout.LayoutParams) closeLayoutParams).gravity = Gravity.BOTTOM | Gravity.END;
            } else if (cornerType == 4) {
                ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.BOTTOM | Gravity.END;
                ((FrameLayout.LayoutParams) closeLayoutParams).gravity = Gravity.BOTTOM | Gravity.START;
            }

            // The 10 dp side inset applies only to positions 2 and 4, where the timing text sits
            // at the end edge.
            if (cornerType == 2 || cornerType == 4) {
                ((FrameLayout.LayoutParams) layoutParams).rightMargin = DensityUtils.dp2px(10);
                ((FrameLayout.LayoutParams) closeLayoutParams).leftMargin = DensityUtils.dp2px(10);
            }
            // cornerMargin, in dp, goes to the bottom margin for positions 3 and 4 and to the top
            // margin for 1 and 2.
            if (cornerType == 3 || cornerType == 4) {
                ((FrameLayout.LayoutParams) layoutParams).bottomMargin = DensityUtils.dp2px(rewardConfig.cornerMargin);
                ((FrameLayout.LayoutParams) closeLayoutParams).bottomMargin = DensityUtils.dp2px(rewardConfig.cornerMargin);
            } else {
                ((FrameLayout.LayoutParams) layoutParams).topMargin = DensityUtils.dp2px(rewardConfig.cornerMargin);
                ((FrameLayout.LayoutParams) closeLayoutParams).topMargin = DensityUtils.dp2px(rewardConfig.cornerMargin);
            }
        }

        try {
            if (adInfo.isDownloadAd) {
                TextView tipText = contentView.findViewById(R.id.tapad_reward_popup_tip);
                // The tip shows 30 minus offsetSeconds minus downloadSeconds, so offset 5 and
                // download 10 give 15. A missing tip view makes the lookup null, and the exception
                // is swallowed.
                tipText.setText("可提前" + (30 - rewardConfig.offsetSeconds - rewardConfig.downloadSeconds) + "秒领奖");
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Same steps as performAction, but only the first call in a round proceeds: the compareAndSet
     * on rewardGranted returns early when it is already set, and no listener is called. The
     * ProgressTimer start and the countdown cancel happen even when the fragment is detached; only
     * the view changes need isAdded.
     */
    public void beginCountdown() {
        if (!rewardGranted.compareAndSet(false, true)) return;
        if (timerStarted.compareAndSet(false, true)) {
            progressTimer = new ProgressTimer(this, durationMs);
            progressTimer.start();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (!isAdded()) return;
        contentView.findViewById(R.id.tapad_close_give_up_delay_container).setVisibility(View.GONE);
        TextView choiceText = contentView.findViewById(R.id.tapad_close_choice_delay_txt);
        choiceText.setVisibility(View.VISIBLE);

        try {
            if (rewardConfig.popupStyle == 1 || (rewardConfig.popupStyle == 3 && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)) {
                contentView.findViewById(R.id.tapad_popup_slide_remind_txt).setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 展示可重试状态视图
     */
    @SuppressLint("SetTextI18n")
    public void showRetryState() {
        // Runs only after an action in this round. Clearing both flags and cancelling the
        // ProgressTimer lets the next action start a fresh round.
        if (!rewardGranted.get()) return;
        rewardGranted.set(false);
        timerStarted.set(false);
        if (progressTimer != null) progressTimer.cancel();

        // The earned path returns before any failure text is set and before onRetry fires.
        if (resultShown) {
            showRewardEarned();
            return;
        }
        // The give-up countdown is cancelled, so from here the popup only closes by hand or by the
        // listener's actions.
        contentView.findViewById(R.id.tapad_close_give_up_delay_container).setVisibility(View.GONE);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        TextView choiceText = contentView.findViewById(R.id.tapad_close_choice_delay_txt);
        choiceText.setVisibility(View.VISIBLE);
        //隐藏上滑提示
        try {
            if (rewardConfig.popupStyle == 1 || (rewardConfig.popupStyle == 3 && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)) {
                contentView.findViewById(R.id.tapad_popup_slide_remind_txt).setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }
        // Style 3 failure view: title, button and description change, and the tip is hidden.
        if (rewardConfig.popupStyle == 3) {
            TextView remindTxt = contentView.findViewById(R.id.tapad_reward_popup_remind_txt);
            remindTxt.setText("任务失败");
            TextView descTxt = contentView.findViewById(R.id.tapad_reward_popup_remind_desc);
            TextView btn = contentView.findViewById(R.id.tapad_reward_popup_btn);
            btn.setText("再试一次");
            descTxt.setText("未完整浏览 " + rewardConfig.experienceSeconds + " 秒");
            View tipTextView = contentView.findViewById(R.id.tapad_reward_popup_tip);
            tipTextView.setVisibility(View.GONE);
        } else if (rewardConfig.popupStyle == 2) {
            TextView remindTxtView = contentView.findViewById(R.id.tapad_reward_popup_remind_txt);
            // Remaining seconds come from durationMs: 8000 shows 8 and 500 shows 1.
            remindTxtView.setText("只需再看 " + Math.max(durationMs / 1000, 1) + " 秒");
            TextView remindDescView = contentView.findViewById(R.id.tapad_reward_popup_remind_desc);
            remindDescView.setText("继续浏览广告详情满足 " + rewardConfig.experienceSeconds + " 秒即可获得奖励～");
            TextView btnView = contentView.findViewById(R.id.tapad_reward_popup_btn);
            btnView.setText("继续浏览更快拿奖");
        } else if (rewardConfig.popupStyle == 4 || rewardConfig.popupStyle == 1) {
            // Styles 1 and 4 both go back to layout 1's plain view. The turntable result and close
            // image are hidden, the top image, hint and close text are shown, and the hand
            // animation is loaded.
            TextView remindTxt = contentView.findViewById(R.id.tapad_reward_popup_remind_txt);
            remindTxt.setText("任务失败 未完整浏览" + rewardConfig.experienceSeconds + "秒");
            loadHandAnimation(contentView);
            contentView.findViewById(R.id.tapad_close_choice_delay_txt).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.tapad_close_choice_delay_img).setVisibility(View.GONE);
            contentView.findViewById(R.id.tapad_popup_turntable_result_container).setVisibility(View.GONE);
            contentView.findViewById(R.id.tapad_dialog_top_image).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.tapad_reward_popup_remind_desc).setVisibility(View.GONE);
            contentView.findViewById(R.id.tapad_hint_text).setVisibility(View.VISIBLE);
            loadHandAnimation(contentView);
        } else {
            // Given the range check in onCreateView, style 5 is what reaches this branch. It also
            // hides the slide reminder and starts the hand animation.
            TextView remindTxtView = contentView.findViewById(R.id.tapad_reward_popup_remind_txt);
            remindTxtView.setText("任务失败 未完整浏览" + rewardConfig.experienceSeconds + "秒");
            TextView btnView = contentView.findViewById(R.id.tapad_reward_popup_btn);
            btnView.setText("再试一次");
            View tipTextView = contentView.findViewById(R.id.tapad_reward_popup_tip);
            tipTextView.setVisibility(View.GONE);
            if (rewardConfig.popupStyle == 5) {
                contentView.findViewById(R.id.tapad_popup_slide_remind_txt).setVisibility(View.GONE);
                loadHandAnimation(contentView);
            }
        }
        TextView targetTxtView = contentView.findViewById(R.id.dirichlet_popup_reward_timing_txt);
        // Shared timing text for every style, computed the same way: 12000 ms gives 12.
        targetTxtView.setText("再体验 " + Math.max((int) durationMs / 1000, 1) + " 秒可立即领奖");
        // onRetry is reported only after the views show the failure state.
        if (rewardPopupListener != null) {
            rewardPopupListener.onRetry();
        }
    }

    public void showRewardEarned() {
        // Can be called from showRetryState after the fragment has left its activity, so it does
        // nothing unless the fragment is attached.
        if (!isAdded()) return;
        TextView remindTxtView = contentView.findViewById(R.id.dirichlet_popup_reward_timing_txt);
        remindTxtView.setText("奖励已获得");
        // Style 3: shows the envelope image, restyles the title in 32 sp with a fixed color and
        // hides the description.
        if (rewardConfig.popupStyle == 3) {
            View envelopImage = contentView.findViewById(R.id.tapad_reward_popup_envelop);
            envelopImage.setVisibility(View.VISIBLE);
            TextView remindTxt = contentView.findViewById(R.id.tapad_reward_popup_remind_txt);
            remindTxt.setText("恭喜提前获得奖励");
            remindTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
            remindTxt.setTextColor(0xFFFFF4B2);
            TextView descTxt = contentView.findViewById(R.id.tapad_reward_popup_remind_desc);
            descTxt.setVisibility(View.GONE);
            // Landscape moves the remind container down 40 dp, while portrait adjusts the card and
            // button margins instead.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                View remindContainer = contentView.findViewById(R.id.tapad_reward_popup_remind_container);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) remindContainer.getLayoutParams();
                params.topMargin = DensityUtils.dp2px(40);
                remindContainer.setLayoutParams(params);

            } else {
                View cardView = contentView.findViewById(R.id.tapad_reward_popup_app_info_card);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
                layoutParams.topMargin = DensityUtils.dp2px(20);
                cardView.setLayoutParams(layoutParams);

                TextView btnText = contentView.findViewById(R.id.tapad_reward_popup_btn);
                btnText.setText("返回继续体验");
                ViewGroup.MarginLayoutParams btnLayoutParams = (ViewGroup.MarginLayoutParams) btnText.getLayoutParams();
                btnLayoutParams.topMargin = DensityUtils.dp2px(24);
                btnText.setLayoutParams(btnLayoutParams);
            }
            // The hand animation is cleared and hidden because the button no longer prompts a
            // retry.
            View openView = contentView.findViewById(R.id.tapad_reward_popup_btn_hand);
            openView.clearAnimation();
            openView.setVisibility(View.GONE);
            TextView btnText = contentView.findViewById(R.id.tapad_reward_popup_btn);
            btnText.setText("返回继续体验");
            contentView.findViewById(R.id.tapad_reward_popup_tip).setVisibility(View.GONE);
        } else if (rewardConfig.popupStyle == 2) {
            // Style 2 restyles the whole card: envelope, tighter margins, a smaller centered
            // description and a swapped background and card drawable.
            View envelopImage = contentView.findViewById(R.id.tapad_reward_popup_envelop);
            envelopImage.setVisibility(View.VISIBLE);
            TextView remindTxt = contentView.findViewById(R.id.tapad_reward_popup_remind_txt);
            ViewGroup.MarginLayoutParams remindTxtLayout = (ViewGroup.MarginLayoutParams) remindTxt.getLayoutParams();
            remindTxtLayout.topMargin = DensityUtils.dp2px(4);
            remindTxt.setLayoutParams(remindTxtLayout);
            remindTxt.setText("恭喜获得奖励");

            TextView descTxt = contentView.findViewById(R.id.tapad_reward_popup_remind_desc);
            ViewGroup.MarginLayoutParams descTxtLayout = (ViewGroup.MarginLayoutParams) descTxt.getLayoutParams();
            descTxtLayout.topMargin = DensityUtils.dp2px(4);
            descTxt.setLayoutParams(descTxtLayout);
            descTxt.setText("已完成浏览 " + rewardConfig.experienceSeconds + " 秒，提前获得奖励");
            descTxt.setTextColor(0xFF9D6F59);
            descTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            descTxt.setTypeface(remindTxt.getTypeface(), Typeface.NORMAL);
            descTxt.setGravity(Gravity.CENTER);

            TextView titleView = contentView.findViewById(R.id.tapad_reward_pop_up_title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            View extraBtn = contentView.findViewById(R.id.tapad_reward_popup_btn_extra);
            extraBtn.setVisibility(View.VISIBLE);
            // The extra button only reports action code 12 to the listener; it does not dismiss or
            // change state here.
            extraBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rewardPopupListener != null) {
                        rewardPopupListener.onAction(12);
                    }
                }
            });
            // The regular button container is hidden, so the extra button is the only one visible
            // in this state.
            contentView.findViewById(R.id.tapad_reward_popup_btn_container).setVisibility(View.GONE);
            // Landscape uses 16 dp vertical padding on both the container and the card. Portrait
            // uses 38 dp container padding and a 38 dp card top margin instead.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                View container = contentView.findViewById(R.id.tapad_reward_popup_container);
                container.setBackgroundResource(R.drawable.tapad_reward_popup_window_bg_21);
                container.setPadding(DensityUtils.dp2px(20), DensityUtils.dp2px(16), DensityUtils.dp2px(20), DensityUtils.dp2px(16));
                ViewGroup cardContainer = contentView.findViewById(R.id.tapad_reward_popup_app_info_card);
                cardContainer.setBackgroundResource(R.drawable.tapad_reward_popup_window_card_21);
                cardContainer.setPadding(DensityUtils.dp2px(20), DensityUtils.dp2px(16), DensityUtils.dp2px(20), DensityUtils.dp2px(16));
            } else {
                View container = contentView.findViewById(R.id.tapad_reward_popup_container);
                container.setBackgroundResource(R.drawable.tapad_reward_popup_window_bg_21);
                container.setPadding(DensityUtils.dp2px(20), DensityUtils.dp2px(38), DensityUtils.dp2px(20), DensityUtils.dp2px(38));

                ViewGroup cardContainer = contentView.findViewById(R.id.tapad_reward_popup_app_info_card);
                cardContainer.setBackgroundResource(R.drawable.tapad_reward_popup_window_card_21);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) cardContainer.getLayoutParams();
                layoutParams.topMargin = DensityUtils.dp2px(38);
                cardContainer.setLayoutParams(layoutParams);
                TextView btnText = contentView.findViewById(R.id.tapad_reward_popup_btn);
                btnText.setText("返回继续体验");
            }

        } else if (rewardConfig.popupStyle == 4 || rewardConfig.popupStyle == 1) {
            // Styles 1 and 4 return to layout 1's plain view with the earned text. The close text
            // is shown instead of the close image, and the hint is hidden.
            View containerView = contentView.findViewById(R.id.tapad_popup_turntable_result_container);
            containerView.setVisibility(View.GONE);
            TextView descView = contentView.findViewById(R.id.tapad_reward_popup_remind_desc);
            descView.setVisibility(View.GONE);
            TextView remindTxt = contentView.findViewById(R.id.tapad_reward_popup_remind_txt);
            remindTxt.setText("恭喜提前获得奖励");
            TextView btnText = contentView.findViewById(R.id.tapad_reward_popup_btn);
            btnText.setText("返回继续体验");
            contentView.findViewById(R.id.tapad_dialog_top_image).setVisibility(View.VISIBLE);
            loadHandAnimation(contentView);

            contentView.findViewById(R.id.tapad_close_choice_delay_txt).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.tapad_close_choice_delay_img).setVisibility(View.GONE);
            contentView.findViewById(R.id.tapad_hint_text).setVisibility(View.GONE);
        } else {
            // For every style except 5 this branch hides the hand animation and the tip. Style 5
            // keeps the hand and hides the tip, slide reminder and hint.
            TextView remindTxt = contentView.findViewById(R.id.tapad_reward_popup_remind_txt);
            remindTxt.setText("恭喜提前获得奖励");
            TextView btnText = contentView.findViewById(R.id.tapad_reward_popup_btn);
            btnText.setText("返回继续体验");
            if (rewardConfig.popupStyle != 5) {
                DirichletLottieView openView = contentView.findViewById(R.id.tapad_reward_popup_btn_hand);
                openView.clearAnimation();
                openView.setVisibility(View.GONE);
                contentView.findViewById(R.id.tapad_reward_popup_tip).setVisibility(View.GONE);
            } else {
                contentView.findViewById(R.id.tapad_reward_popup_tip).setVisibility(View.GONE);
                contentView.findViewById(R.id.tapad_popup_slide_remind_txt).setVisibility(View.GONE);
                contentView.findViewById(R.id.tapad_hint_text).setVisibility(View.GONE);
            }
        }

    }

    /**
     * Only styles 1 and 3 with a non-empty URL get a background animation. It plays once with no
     * loop and zero repeats, then hides its view when it ends. If the layout has no such view,
     * nothing happens.
     */
    public void loadBackgroundMotion(View view) {
        if (rewardConfig != null && (rewardConfig.popupStyle == 1 || rewardConfig.popupStyle == 3)) {
            // 使用 Lottie 库加载动画
            if (!TextUtils.isEmpty(rewardConfig.backgroundMotionUrl)) {
                DirichletLottieView lottieView = view.findViewById(R.id.tapad_reward_popup_bg_motion);
                if (lottieView == null) return;
                lottieView.setVisibility(View.VISIBLE);
                lottieView.setAutoScaleToFill(true);
                lottieView.setLoop(false);
                lottieView.setRepeatCount(0);
                lottieView.setAutoPlay(true);
                lottieView.setOnAnimationEnd(() -> lottieView.setVisibility(View.GONE));
                lottieView.setAnimationFromUrl(rewardConfig.backgroundMotionUrl);
            }
        }
    }

    /**
     * Two modes: closeMode 1 only reveals the close text after closeDelaySeconds and never
     * auto-dismisses. Any other value shows the give-up countdown, which dismisses the popup when
     * it runs out unless the user has acted. Must run after setupViews, which hides both controls
     * first.
     */
    public void startDismissCountdown() {
        TextView choiceText = contentView.findViewById(R.id.tapad_close_choice_delay_txt);
        ViewGroup giveUpContainer = contentView.findViewById(R.id.tapad_close_give_up_delay_container);
        if (rewardConfig.closeMode == 1) {
            // The delay is in seconds, so closeDelaySeconds 5 gives a 5000 ms timer. The ticks are
            // ignored; only onFinish matters.
            dismissCountdownTimer = new CountDownTimer(rewardConfig.closeDelaySeconds * 1000L, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    //ignore
                }

                @Override
                public void onFinish() {
                    // 倒计时结束后显示关闭文字
                    choiceText.setVisibility(View.VISIBLE);
                    try {
                        if (rewardConfig.popupStyle == 1 || (rewardConfig.popupStyle == 3 && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)) {
                            contentView.findViewById(R.id.tapad_popup_slide_remind_txt).setVisibility(View.GONE);
                        }
                    } catch (Exception ignored) {
                    }
                    choiceText.setOnClickListener(v -> dismissAllowingStateLoss());
                }
            };
            dismissCountdownTimer.start();
        } else {
            int timeoutSec = rewardConfig.giveUpSeconds;
            // A giveUpSeconds of 0 is treated as the 10-second default.
            if (timeoutSec == 0) {
                timeoutSec = 10;
            }
            giveUpContainer.setVisibility(View.VISIBLE);
            TextView timeTxt = contentView.findViewById(R.id.tapad_close_give_up_delay_time_txt);
            boolean isDirichlet = rewardConfig.popupStyle == 4 || rewardConfig.popupStyle == 1;
            // For styles 1 and 4 the close control is an image rather than text. The image gets
            // its own dismiss listener here.
            if (isDirichlet) {
                contentView.findViewById(R.id.tapad_close_choice_delay_txt).setVisibility(View.GONE);
                contentView.findViewById(R.id.tapad_close_choice_delay_img).setVisibility(View.VISIBLE);
                contentView.findViewById(R.id.tapad_close_choice_delay_img).setOnClickListener(v -> dismissAllowingStateLoss());
            }
            countDownTimer = new CountDownTimer(timeoutSec * 1000L, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Converts the remaining time to whole seconds, with a floor of 1: 7400 ms
                    // shows 7. The non-image form pads to two digits, so 7 shows "00:07" and 12
                    // shows "00:12".
                    int sec = Math.max((int) millisUntilFinished / 1000, 1);
                    if (!isDirichlet) {
                        if (sec < 10) {
                            timeTxt.setText("00:0" + sec + " 秒后自动放弃");
                        } else {
                            timeTxt.setText("00:" + sec + " 秒后自动放弃");
                        }
                    } else {
                        timeTxt.setText(sec + " 秒后自动放弃");
                    }
                }

                @Override
                public void onFinish() {
                    //关闭弹窗
                    if (rewardGranted.get()) return;
                    // Reached only when no action happened in this round. After an action the
                    // popup stays until closed by hand.
                    dismissAllowingStateLoss();
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * Corner radius, in dp, for both the card's app icon and the notification icon.
     */
    private static final int RADIUS_DP = 18;

    /**
     * Loops the hand animation from handAnimationUrl and stretches it to the view. It does nothing
     * when there is no URL or the layout has no such view.
     */
    public void loadHandAnimation(View view) {
        if (TextUtils.isEmpty(rewardConfig.handAnimationUrl)) return;
        DirichletLottieView lottieView = view.findViewById(R.id.tapad_reward_popup_btn_hand);
        if (lottieView == null) return;
        lottieView.setAutoScaleToFill(true);
        lottieView.setLoop(true);
        lottieView.setAutoPlay(true);
        lottieView.setScaleType(ImageView.ScaleType.FIT_XY);
        lottieView.setAnimationFromUrl(rewardConfig.handAnimationUrl);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A frameless dialog with a translucent full-screen theme, so the inflated layout provides
        // all visible background.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window background blur exists only on API 31 and above. Older devices get style 3
        // without the blur.
        // Without a config onCreateView has already dismissed the popup, so there is nothing to
        // blur. getDialog is used without a null check: the fragment is shown as a dialog.
        if (rewardConfig != null && rewardConfig.popupStyle == 3) {
            Window win = getDialog().getWindow();
            if (win == null) return;
            if (Build.VERSION.SDK_INT >= 31) {
                win.setBackgroundBlurRadius(50);
            }
        }
        // The listener hears about the start after the blur, if any, is applied to the window.
        if (rewardPopupListener != null) {
            rewardPopupListener.onDialogStart();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (rewardPopupListener != null) {
            rewardPopupListener.onDialogDismiss();
        }
        if (dismissCountdownTimer != null) {
            dismissCountdownTimer.cancel();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // If the spin is still running, cancel() also delivers onAnimationEnd to the listener from
        // onCreateView, which schedules a RetryTask.
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
        }

        // Resetting timerStarted lets a later showing start a new ProgressTimer.
        timerStarted.set(false);
        if (progressTimer != null) {
            progressTimer.cancel();
        }

        if (notificationLayout != null && notificationLayout.vibrator != null) {
            notificationLayout.vibrator.cancel();
        }
    }

    /**
     * Stops vibration and removes the callbacks registered in onAttach. requireNonNull throws if
     * no activity is available at this point.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        if (notificationLayout != null && notificationLayout.vibrator != null) {
            notificationLayout.vibrator.cancel();
        }

        Objects.requireNonNull(getActivity()).getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Same cleanup as onDismiss, without the listener call. It runs before super, so nothing keeps
     * updating views that are being torn down.
     */
    @Override
    public void onDestroyView() {
        if (dismissCountdownTimer != null) {
            dismissCountdownTimer.cancel();
        }
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        timerStarted.set(false);
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        if (notificationLayout != null && notificationLayout.vibrator != null) {
            notificationLayout.vibrator.cancel();
        }
        super.onDestroyView();
    }
}
