/*
 * Lets tests read a screen's callback log, either as entries or as title-and-message lines, taken
 * from the screen's AdLogViewModel.
 */
package com.torlenix.ad.demo.logs;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProvider;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/** Reads a demo screen's callback log from its AdLogViewModel, for tests. */
public final class ScreenLog {

    private ScreenLog() {
    }

    public static List<CallbackLogAdapter.CallbackLogEntry> entries(Activity screen) {
        // The screen must be a FragmentActivity. The provider returns the model the screen already
        // holds, so the list reflects its current log.
        return new ViewModelProvider((FragmentActivity) screen, new ViewModelProvider.NewInstanceFactory())
                .get(AdLogViewModel.class).getEntries();
    }

    /** Each entry as "title: message". */
    public static List<String> lines(Activity screen) {
        // For example, the title 竖屏 Banner with the message 广告加载成功 gives 竖屏 Banner: 广告加载成功.
        List<String> lines = new ArrayList<>();
        for (CallbackLogAdapter.CallbackLogEntry entry : entries(screen)) {
            lines.add(entry.title + ": " + entry.message);
        }
        return lines;
    }
}
