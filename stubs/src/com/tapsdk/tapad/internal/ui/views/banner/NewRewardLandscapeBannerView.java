// Stand-in for the ad SDK's playing-page banner (the SDK is not part of this project): the ad's
// title and an action button. A tap goes to the screen's action callback first, which may take it
// over (the reward popup); otherwise it is a click on the ad.
package com.tapsdk.tapad.internal.ui.views.banner;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tapsdk.tapad.AdEventCallback;
import com.tapsdk.tapad.AdPlaybackController;
import com.tapsdk.tapad.BannerAnimator;
import com.tapsdk.tapad.DestroyEvent;
import com.tapsdk.tapad.PlaybackStateListener;
import com.tapsdk.tapad.R;
import com.tapsdk.tapad.TapActionCallback;
import com.tapsdk.tapad.TapBannerAd;
import com.tapsdk.tapad.internal.ui.views.video.AvatarSurfaceView;
import com.tapsdk.tapad.model.entities.AdInfo;

public class NewRewardLandscapeBannerView extends LinearLayout {
    public AvatarSurfaceView avatarView;
    public AdPlaybackController playbackController;
    public PlaybackStateListener stateListener;
    public BannerAnimator animator;
    public AdInfo adInfo;
    public AdEventCallback adCallback;
    public TapBannerAd.BannerInteractionListener interactionListener;
    private final TextView titleView;
    private final TextView actionView;

    public NewRewardLandscapeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setMaxLines(2);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        actionView = BannerViews.actionButton(context);
        addView(actionView);
    }

    public void bind(Activity activity, AdInfo adInfo, AdPlaybackController controller, TapActionCallback actionCallback) {
        this.adInfo = adInfo;
        playbackController = controller;
        adCallback = controller.callback;
        titleView.setText(BannerViews.title(adInfo));
        animator = new BannerAnimator(actionView);
        stateListener = event -> {
            if (event instanceof DestroyEvent) {
                animator.stop();
            }
        };
        controller.listeners.add(stateListener);
        setOnClickListener(v -> BannerViews.onTap(activity, this.adInfo, controller, actionCallback, "landscape_banner"));
        actionView.setOnClickListener(v -> performClick());
    }

    public void resumeAnimation() {
        if (animator != null) {
            animator.start();
        }
    }

    public void updateProgress(Context context, int progress) {
        actionView.setText(context.getString(R.string.tapad_banner_progress, progress));
    }
}
