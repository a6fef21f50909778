/*
 * Builds a vertical log panel. At the top is a header row with a bold title and a small clear
 * button, followed by a description line. A frame fills the remaining height, holding a
 * RecyclerView with an empty-state text over it. The panel only creates and lays out these views:
 * it sets no adapter, click listener or visibility logic. Callers reach the list, empty view and
 * clear button through the getters and wire them up.
 */
package com.torlenix.ad.demo.ui.common;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlenix.ad.demo.R;

/**
 * 公用的日志面板视图，提供标题、说明、清空按钮以及列表容器。
 */
public class LogPanelView extends LinearLayout {

    private final RecyclerView recyclerView;
    private final TextView emptyView;
    private final ImageButton clearButton;

    public LogPanelView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        // These fill-parent params are the panel's own default; a parent that adds it with
        // explicit params replaces them.
        setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        recyclerView = new RecyclerView(context);
        emptyView = new TextView(context);
        clearButton = new ImageButton(context);
        // build() uses the three fields, so it must run after they are assigned.
        build();
    }

    private void build() {
        Context context = getContext();

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(android.view.Gravity.CENTER_VERTICAL);
        LayoutParams headerParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        headerParams.setMargins(0, 0, 0, UiUtils.dp(context, 4));
        header.setLayoutParams(headerParams);

        TextView title = new TextView(context);
        title.setText(R.string.reward_logs_title);
        title.setTextColor(ContextCompat.getColor(context, R.color.primary_text));
        title.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTypeface(title.getTypeface(), android.graphics.Typeface.BOLD);
        // Width 0 with weight 1 gives the title all the leftover width, which pushes the clear
        // button to the right end.
        LayoutParams titleParams = new LayoutParams(0,
                LayoutParams.WRAP_CONTENT,
                1f);
        title.setLayoutParams(titleParams);
        header.addView(title);

        // A generated id gives the button an id that does not clash with the app's resource ids.
        clearButton.setId(View.generateViewId());
        clearButton.setImageResource(R.drawable.ic_log_clear);
        clearButton.setContentDescription(context.getString(R.string.log_clear));
        clearButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        clearButton.setColorFilter(ContextCompat.getColor(context, R.color.secondary_text));
        clearButton.setBackgroundResource(UiUtils.resolveSelectableItemBackground(context));
        int clearPadding = UiUtils.dp(context, 4);
        clearButton.setPadding(clearPadding, clearPadding, clearPadding, clearPadding);
        LayoutParams clearParams = new LayoutParams(
                UiUtils.dp(context, 36),
                UiUtils.dp(context, 36));
        clearButton.setLayoutParams(clearParams);
        header.addView(clearButton);

        addView(header);

        TextView description = new TextView(context);
        description.setText(R.string.reward_logs_description);
        description.setTextColor(ContextCompat.getColor(context, R.color.secondary_text));
        description.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 13);
        LayoutParams descParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        descParams.setMargins(0, 0, 0, UiUtils.dp(context, 12));
        description.setLayoutParams(descParams);
        addView(description);

        FrameLayout listContainer = new FrameLayout(context);
        // Height 0 with weight 1 makes the list area take whatever height the header and
        // description leave, so the panel needs a bounded height.
        LayoutParams listParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                0,
                1f);
        listParams.setMargins(0, 0, 0, UiUtils.dp(context, 20));
        listContainer.setLayoutParams(listParams);

        recyclerView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        listContainer.addView(recyclerView);

        emptyView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        emptyView.setGravity(android.view.Gravity.CENTER);
        emptyView.setText(R.string.reward_logs_empty);
        emptyView.setTextColor(ContextCompat.getColor(context, R.color.secondary_text));
        emptyView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 13);
        // The empty view starts hidden. It is added after the list, so once shown it draws on top
        // of the RecyclerView, and the caller decides when to switch it.
        emptyView.setVisibility(View.GONE);
        listContainer.addView(emptyView);

        addView(listContainer);
    }

    /**
     * Returns the same RecyclerView every time; the caller sets its layout manager and adapter.
     */
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public View getEmptyView() {
        return emptyView;
    }

    /**
     * The caller must attach the click handling that actually clears the log.
     */
    public ImageButton getClearButton() {
        return clearButton;
    }
}
