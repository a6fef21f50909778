package com.torlenix.ad.demo.logs;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * Allows non-activity components (such as feeds rendered inside fragments) to forward log entries
 * to the currently displayed demo screen. The callback is only held weakly, which avoids leaking
 * contexts.
 */
public final class FeedLogDelegate {

    /**
     * Only one callback is held at a time; registering another replaces it.
     */
    private static WeakReference<FeedLogCallback> callbackRef = new WeakReference<>(null);

    private FeedLogDelegate() {
    }

    public static void register(@NonNull FeedLogCallback callback) {
        callbackRef = new WeakReference<>(callback);
    }

    /**
     * Only clears when the given callback is the registered one, so a screen unregistering late
     * cannot remove a newer screen's registration.
     */
    public static void unregister(@NonNull FeedLogCallback callback) {
        FeedLogCallback registered = callbackRef != null ? callbackRef.get() : null;
        // A collected referent reads as null, so nothing is cleared then; append already ignores a
        // null referent.
        if (registered != null && registered == callback) {
            callbackRef.clear();
            callbackRef = new WeakReference<>(null);
        }
    }

    public static void append(@Nullable String message, @NonNull CallbackLogAdapter.LogLevel level) {
        FeedLogCallback callback = callbackRef != null ? callbackRef.get() : null;
        // Messages are dropped silently when no callback is alive or the message is null.
        if (callback != null && message != null) {
            callback.appendLog(message, level);
        }
    }

    public interface FeedLogCallback {
        void appendLog(@NonNull String message, @NonNull CallbackLogAdapter.LogLevel level);
    }
}
