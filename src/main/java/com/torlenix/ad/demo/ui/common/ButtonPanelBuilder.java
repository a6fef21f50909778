/*
 * Builds a card whose content scrolls: a header row with a tinted icon and a bold title, a
 * divider, then one button per added ButtonSpec, stacked in the order the specs were added. The
 * setters only store values, and build() reads them when it runs, so every setter call must come
 * before build(). Each build() call creates a new set of views. BuildResult hands back the card
 * together with a map from each spec's key to the button made for it.
 */
package com.torlenix.ad.demo.ui.common;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torlenix.ad.demo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 构建“图标+单标题+按钮区”的卡片，按钮可通过 key 从构建结果中取回。
 */
public class ButtonPanelBuilder {

    private final Context context;
    private final int iconRes;
    private final int titleRes;
    /**
     * Insertion order is kept, and it sets the top-to-bottom order of the buttons.
     */
    private final List<ButtonSpec> buttonSpecs = new ArrayList<>();

    private int headerTintColorRes = android.R.color.black;
    private int buttonHeightDp = 56;
    private int paddingDp = 24;

    /**
     * Only the resource ids are stored here; icon, title and colors are resolved in build().
     */
    public ButtonPanelBuilder(@NonNull Context context, @DrawableRes int iconRes,
                              @StringRes int titleRes) {
        this.context = context;
        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }

    public ButtonPanelBuilder headerTint(@ColorRes int colorRes) {
        this.headerTintColorRes = colorRes;
        return this;
    }

    /**
     * The spec object itself is stored and its key is not checked for duplicates.
     */
    public ButtonPanelBuilder add(@NonNull ButtonSpec spec) {
        this.buttonSpecs.add(spec);
        return this;
    }

    /**
     * This one height applies to every button; only the top margin can differ per spec.
     */
    public ButtonPanelBuilder buttonHeight(int dp) {
        this.buttonHeightDp = dp;
        return this;
    }

    public ButtonPanelBuilder contentPadding(int dp) {
        this.paddingDp = dp;
        return this;
    }

    @NonNull
    public BuildResult build() {
        CardView cardView = new CardView(context);
        cardView.setUseCompatPadding(true);
        cardView.setCardElevation(UiUtils.dp(context, 6));
        cardView.setRadius(UiUtils.dp(context, 16));
        cardView.setPreventCornerOverlap(true);

        ScrollView scrollView = new ScrollView(context);
        // fillViewport stretches the content to at least the card's visible height when it is
        // shorter.
        scrollView.setFillViewport(true);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = UiUtils.dp(context, paddingDp);
        content.setPadding(padding, padding, padding, padding);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(android.view.Gravity.CENTER_VERTICAL);
        header.setPadding(0, 0, 0, UiUtils.dp(context, 16));

        ImageView icon = new ImageView(context);
        icon.setImageResource(iconRes);
        // The icon is tinted with headerTintColorRes, which is black unless headerTint() was
        // called.
        icon.setColorFilter(ContextCompat.getColor(context, headerTintColorRes));
        header.addView(icon, new LinearLayout.LayoutParams(
                UiUtils.dp(context, 32), UiUtils.dp(context, 32)));

        TextView title = new TextView(context);
        title.setText(titleRes);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        title.setTextColor(ContextCompat.getColor(context, R.color.primary_text));
        // Reusing the current typeface keeps the default font family and only adds bold.
        title.setTypeface(title.getTypeface(), Typeface.BOLD);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.setMarginStart(UiUtils.dp(context, 12));
        header.addView(title, titleParams);
        content.addView(header);

        View divider = UiUtils.createDivider(context, 1, R.color.divider);
        // The cast relies on createDivider giving the divider LinearLayout.LayoutParams; other
        // params would throw ClassCastException, and null params would fail on the next line.
        LinearLayout.LayoutParams dividerParams = (LinearLayout.LayoutParams) divider.getLayoutParams();
        dividerParams.bottomMargin = UiUtils.dp(context, 16);
        divider.setLayoutParams(dividerParams);
        content.addView(divider);

        // With duplicate keys both buttons are still shown, but the map keeps only the later one:
        // adding "a", "b" and then "a" again lays out three buttons and leaves a map of two
        // entries.
        Map<String, Button> createdButtons = new HashMap<>();
        for (ButtonSpec spec : buttonSpecs) {
            Button button = createActionButton(spec);
            // GONE buttons are mapped as well, so a caller can look one up and show it later.
            createdButtons.put(spec.key, button);
            content.addView(button);
        }

        scrollView.addView(content, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        cardView.addView(scrollView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        // The returned map is the same HashMap that build() filled, not a copy.
        return new BuildResult(cardView, createdButtons);
    }

    /**
     * Each button takes its text, background, visibility and top margin from the spec, and its
     * full width and height from the builder.
     */
    private Button createActionButton(ButtonSpec spec) {
        Button button = new Button(context);
        button.setText(spec.text);
        // Turning off all-caps keeps the spec text in the case it was given.
        button.setAllCaps(false);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(ContextCompat.getColor(context, R.color.white));
        button.setBackgroundResource(spec.backgroundRes);
        button.setVisibility(spec.visibility);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                UiUtils.dp(context, buttonHeightDp));
        // topMarginDp goes through UiUtils.dp like every other size here; with 0 the first button
        // sits directly under the divider's 16 bottom margin.
        params.topMargin = UiUtils.dp(context, spec.topMarginDp);
        button.setLayoutParams(params);
        button.setElevation(UiUtils.dp(context, 2));
        return button;
    }

    /**
     * 构建结果，持有新建卡片以及按键引用。
     */
    public static class BuildResult {
        public final View root;
        public final Map<String, Button> buttons;

        public BuildResult(@NonNull View root, @NonNull Map<String, Button> buttons) {
            this.root = root;
            this.buttons = buttons;
        }
    }

    /**
     * 描述单个按钮的属性，由外部定义按钮文案、可见性与背景。
     */
    public static class ButtonSpec {
        public final String key; // 按钮标识，供外层查找 View
        public final CharSequence text;
        public final int backgroundRes;
        /**
         * Holds a View visibility constant, which is passed straight to setVisibility.
         */
        public final int visibility;
        public final int topMarginDp;

        public ButtonSpec(@NonNull String key, @NonNull CharSequence text,
                @DrawableRes int backgroundRes, int visibility, int topMarginDp) {
            this.key = key;
            this.text = text;
            this.backgroundRes = backgroundRes;
            this.visibility = visibility;
            this.topMarginDp = topMarginDp;
        }

        /**
         * Shortcut for a spec that is visible from the start.
         */
        public static ButtonSpec visible(@NonNull String key, @NonNull CharSequence text,
                @DrawableRes int backgroundRes, int topMarginDp) {
            return new ButtonSpec(key, text, backgroundRes, View.VISIBLE, topMarginDp);
        }

        /**
         * Shortcut for a spec that is laid out as GONE but is still reachable through
         * BuildResult.buttons.
         */
        public static ButtonSpec gone(@NonNull String key, @NonNull CharSequence text,
                @DrawableRes int backgroundRes, int topMarginDp) {
            return new ButtonSpec(key, text, backgroundRes, View.GONE, topMarginDp);
        }
    }
}
