/*
 * Keeps a static weak reference to one AdLogController so code without a direct reference can add
 * entries to it. Log lines that arrive while none is registered, or after it has been garbage
 * collected, are dropped. Registering replaces any earlier controller.
 */
package com.torlenix.ad.demo.logs;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * Allows non-activity components to forward log entries to the currently displayed demo screen.
 * The controller is only held weakly, which avoids leaking contexts.
 */
public final class SplashLogDelegate {

    private static WeakReference<AdLogController> controllerRef = new WeakReference<>(null);

    private SplashLogDelegate() {
    }

    public static void register(@NonNull AdLogController controller) {
        controllerRef = new WeakReference<>(controller);
    }

    /**
     * Clears only when the given controller is still the registered one, so a late unregister from
     * an old screen does not detach a newer one.
     */
    public static void unregister(@NonNull AdLogController controller) {
        AdLogController registered = controllerRef != null ? controllerRef.get() : null;
        if (registered != null && registered == controller) {
            controllerRef.clear();
            controllerRef = new WeakReference<>(null);
        }
    }

    public static void append(@NonNull String message, @NonNull CallbackLogAdapter.LogLevel level) {
        append(null, message, level);
    }

    public static void append(@Nullable String title,
                              @Nullable String message,
                              @NonNull CallbackLogAdapter.LogLevel level) {
        AdLogController controller = controllerRef != null ? controllerRef.get() : null;
        // A null message is ignored. A weak reference whose controller has been collected yields
        // null here, so the entry is dropped.
        if (controller != null && message != null) {
            if (title != null) {
                controller.append(title, message, level);
            } else {
                // A null title goes through the overload that applies the controller's default
                // title.
                controller.append(message, level);
            }
        }
    }
}
