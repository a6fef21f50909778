/*
 * Provides an OAID lookup that never succeeds: getOaid always calls onFailed, and getCachedOaid
 * returns a fixed text.
 */
package com.torlenix.ad.demo.utils;

import android.content.Context;

/**
 * OAID助手的占位实现，不依赖真实SDK。
 */
public class OaidHelper {
    private OaidHelper() {
    }

    public static void getOaid(Context context, OaidCallback cb) {
        // A null callback makes the call do nothing.
        if (cb == null) return;
        // 直接返回失败
        cb.onFailed();
    }

    public static String getCachedOaid() {
        return "Not Available";
    }

    public interface OaidCallback {
        void onSuccess(String oaid);

        void onFailed();
    }
}
