/*
 * Shows a Toast only when the context is non-null and DirichletDebugToastManager reports debug
 * toasts enabled; otherwise it does nothing. showShort and showLong only fix the duration.
 */
package com.torlenix.ad.demo.utils;

import android.content.Context;
import android.widget.Toast;

import com.torlenix.ad.demo.widget.DirichletDebugToastManager;

public class DebugToast {
    public static void show(Context ctx, String msg, int duration) {
        if (ctx != null && DirichletDebugToastManager.isDebugToastEnabled()) {
            Toast.makeText(ctx, msg, duration).show();
        }
    }

    public static void showShort(Context ctx, String msg) {
        show(ctx, msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context ctx, String msg) {
        show(ctx, msg, Toast.LENGTH_LONG);
    }
}
