package com.tapsdk.tapad.internal.reward.views;

import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tapsdk.tapad.NotificationConfig;

/**
 * An in-app notification of the ad: show() shows it now, schedule() after config.delaySeconds.
 * It hides itself after config.durationSeconds when that is set, and a click reaches both
 * clickListener (the popup's) and callback (the reward screen's).
 */
public class NotificationFrameLayout extends FrameLayout {
    public NotificationConfig config;
    public View.OnClickListener clickListener;
    public View.OnClickListener callback;
    public Vibrator vibrator;

    private final Runnable showTask = this::show;
    private final Runnable hideTask = () -> setVisibility(View.GONE);

    public NotificationFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (clickListener != null) clickListener.onClick(v);
            if (callback != null) callback.onClick(v);
        });
    }

    public void show() {
        removeCallbacks(showTask);
        setVisibility(View.VISIBLE);
        if (config == null) return;
        if (config.vibrateMs > 0) {
            vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) vibrator.vibrate(config.vibrateMs);
        }
        if (config.durationSeconds > 0) {
            removeCallbacks(hideTask);
            postDelayed(hideTask, config.durationSeconds * 1000L);
        }
    }

    public void schedule() {
        removeCallbacks(showTask);
        postDelayed(showTask, config == null ? 0 : config.delaySeconds * 1000L);
    }
}
