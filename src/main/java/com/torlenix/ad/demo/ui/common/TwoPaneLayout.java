/*
 * Places two views side by side with equal widths, or stacks them with the top one wrapping its
 * content and the bottom one filling the rest. Both cases use an outer margin and a gap between
 * the panes. setPanes removes earlier children each time, and the divider settings apply only to
 * the stacked layout. The attribute-based constructors fix margin 16 and gap 8, and take
 * orientation from the attributes or LinearLayout's default.
 */
package com.torlenix.ad.demo.ui.common;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 水平或垂直两栏布局。
 */
public class TwoPaneLayout extends LinearLayout {

    private final int marginPx;
    private final int gapPx;
    private boolean showDivider = false;
    private int dividerColorRes = android.R.color.transparent;
    private int dividerHeightDp = 1;

    public TwoPaneLayout(@NonNull Context context, boolean horizontal, int marginDp, int gapDp) {
        super(context);
        this.marginPx = UiUtils.dp(context, marginDp);
        this.gapPx = UiUtils.dp(context, gapDp);
        setOrientation(horizontal ? HORIZONTAL : VERTICAL);
    }

    public TwoPaneLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwoPaneLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.marginPx = UiUtils.dp(context, 16);
        this.gapPx = UiUtils.dp(context, 8);
    }

    /**
     * Has effect only on the next setPanes call, and only in vertical orientation.
     */
    public void setDividerEnabled(boolean enabled, int colorRes, int heightDp) {
        this.showDivider = enabled;
        this.dividerColorRes = colorRes;
        this.dividerHeightDp = heightDp;
    }

    public void setPanes(@NonNull View leftOrTop, @NonNull View rightOrBottom) {
        removeAllViews();
        if (getOrientation() == HORIZONTAL) {
            LayoutParams leftParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
            // The gap is applied on both inner sides, so marginDp 16 and gapDp 8 leave 16 at the
            // outer edges and 8+8=16 between the panes.
            leftParams.setMargins(marginPx, marginPx, gapPx, marginPx);
            addView(leftOrTop, leftParams);

            LayoutParams rightParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
            rightParams.setMargins(gapPx, marginPx, marginPx, marginPx);
            addView(rightOrBottom, rightParams);
            return;
        }

        LayoutParams topParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        topParams.setMargins(marginPx, marginPx, marginPx, gapPx);
        addView(leftOrTop, topParams);

        if (showDivider) {
            View divider = UiUtils.createDivider(getContext(), dividerHeightDp, dividerColorRes);
            LayoutParams dividerParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    UiUtils.dp(getContext(), dividerHeightDp));
            addView(divider, dividerParams);
        }

        // Height 0 with weight 1 lets the bottom pane take all the height left below the top pane.
        LayoutParams bottomParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                0,
                1f);
        bottomParams.setMargins(marginPx, gapPx, marginPx, marginPx);
        addView(rightOrBottom, bottomParams);
    }
}
