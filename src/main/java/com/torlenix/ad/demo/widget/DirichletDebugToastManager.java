package com.torlenix.ad.demo.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Shows a loading indicator over an activity while an ad loads, and says whether debug toasts are
 * shown.
 */
public class DirichletDebugToastManager {

    private static final DirichletDebugToastManager INSTANCE = new DirichletDebugToastManager();

    private View loadingView;

    public static DirichletDebugToastManager instance() {
        return INSTANCE;
    }

    public static boolean isDebugToastEnabled() {
        return true;
    }

    /**
     * Covers the activity's content until {@link #dismiss()}; a second call replaces the first.
     */
    public void showLoading(Activity activity) {
        dismiss();
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        FrameLayout overlay = new FrameLayout(activity);
        // Clickable so that taps under the indicator do not reach the screen.
        overlay.setClickable(true);
        overlay.addView(new ProgressBar(activity), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        content.addView(overlay, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        loadingView = overlay;
    }

    /**
     * Does nothing when no indicator shows.
     */
    public void dismiss() {
        if (loadingView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) loadingView.getParent();
        if (parent != null) {
            parent.removeView(loadingView);
        }
        loadingView = null;
    }
}
