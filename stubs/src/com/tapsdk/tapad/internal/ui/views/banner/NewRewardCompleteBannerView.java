// Stand-in for the ad SDK's complete-page banner (the SDK is not part of this project): the app's
// icon, the ad's title, description and tags, and an action button; taps as on the playing page.
package com.tapsdk.tapad.internal.ui.views.banner;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tapsdk.tapad.AdPlaybackController;
import com.tapsdk.tapad.BannerAnimator;
import com.tapsdk.tapad.R;
import com.tapsdk.tapad.TapActionCallback;
import com.tapsdk.tapad.internal.ui.views.video.AvatarSurfaceView;
import com.tapsdk.tapad.model.entities.AdInfo;

public class NewRewardCompleteBannerView extends LinearLayout {
    public AvatarSurfaceView avatarView;
    public BannerAnimator animator;
    public final TagsView tagsView;
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView descriptionView;
    private final TextView actionView;

    public NewRewardCompleteBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int iconSize = Math.round(64 * context.getResources().getDisplayMetrics().density);
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(iconSize, iconSize));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(18);
        addView(titleView);
        descriptionView = new TextView(context);
        descriptionView.setTextColor(Color.WHITE);
        addView(descriptionView);
        tagsView = new TagsView(context);
        addView(tagsView);
        actionView = BannerViews.actionButton(context);
        addView(actionView);
    }

    public void bind(Activity activity, AdInfo adInfo, AdPlaybackController controller, TapActionCallback actionCallback) {
        String iconUrl = adInfo.appInfo != null && adInfo.appInfo.appIcon != null ? adInfo.appInfo.appIcon.imageUrl : null;
        Glide.with(iconView).load(iconUrl).placeholder(R.drawable.tapad_app_icon_default).into(iconView);
        titleView.setText(BannerViews.title(adInfo));
        descriptionView.setText(adInfo.materialInfo == null ? "" : adInfo.materialInfo.description);
        animator = new BannerAnimator(actionView);
        setOnClickListener(v -> BannerViews.onTap(activity, adInfo, controller, actionCallback, "complete_banner"));
        actionView.setOnClickListener(v -> performClick());
    }

    public void resumeAnimation() {
        if (animator != null) {
            animator.start();
        }
    }

    public void release() {
        if (animator != null) {
            animator.stop();
            animator.reset();
        }
    }
}
