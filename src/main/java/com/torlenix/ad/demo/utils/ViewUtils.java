/*
 * Sets a click listener on an activity's view by id; a null listener removes it.
 */
package com.torlenix.ad.demo.utils;

import android.app.Activity;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.view.View;

public class ViewUtils {
    public static void bindView(Activity context, @IdRes int viewId, @Nullable View.OnClickListener listener) {
        // The id must exist in the current layout, since the result is used without a null check.
        View v = context.findViewById(viewId);
        v.setOnClickListener(listener);
    }
}
