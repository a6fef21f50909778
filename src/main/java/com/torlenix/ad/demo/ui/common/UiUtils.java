package com.torlenix.ad.demo.ui.common;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Small helpers for views built in code.
 */
public class UiUtils {

    public static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int resolveColor(Context context, @ColorRes int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * The divider comes with LinearLayout.LayoutParams of full width and the given height.
     */
    public static View createDivider(Context context, int heightDp, @ColorRes int colorRes) {
        View divider = new View(context);
        divider.setBackgroundColor(resolveColor(context, colorRes));
        divider.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                dp(context, heightDp)));
        return divider;
    }

    /**
     * The theme's borderless ripple, as a drawable resource id.
     */
    public static int resolveSelectableItemBackground(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, value, true);
        return value.resourceId;
    }
}
