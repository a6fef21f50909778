// Stand-in for one ad as the ad service would send it (the service is not rebuilt): the bid info
// and a plain view that says what the ad is; attached to a window the view reports show and then
// valid show, once, and a click on it reports a click.
package com.tapsdk.tapad;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

abstract class StandInAd {
    final AdRequest request;
    private final String kind;
    private final Map<String, Object> mediaExtraInfo = new HashMap<>();
    boolean disposed;

    StandInAd(AdRequest request, String kind) {
        this.request = request;
        this.kind = kind;
        mediaExtraInfo.put("bid_price", String.format(Locale.US, "%.2f", (request.spaceId % 1000) / 10.0));
        mediaExtraInfo.put("bid_type", "cpm");
    }

    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    public void dispose() {
        disposed = true;
    }

    String describe() {
        return kind + " · 广告位 " + request.spaceId;
    }

    static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Called once the ad's view is first attached to a window. */
    void reportShow(View view) {
    }

    /** Called right after reportShow: the stand-in's view is shown whole at once. */
    void reportValidShow(View view) {
    }

    void reportClick(View view) {
    }

    TextView createAdView(Context context) {
        TextView view = new TextView(context);
        view.setText(describe());
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x37, 0x47, 0x4F));
        view.setMinHeight(dp(context, 60));
        int padding = dp(context, 12);
        view.setPadding(padding, padding, padding, padding);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            private boolean shown;

            @Override
            public void onViewAttachedToWindow(View v) {
                if (!shown && !disposed) {
                    shown = true;
                    reportShow(v);
                    reportValidShow(v);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!disposed) {
                    reportClick(v);
                }
            }
        });
        return view;
    }

    static TextView createControl(Context context, String text) {
        TextView control = new TextView(context);
        control.setText(text);
        control.setTextColor(Color.WHITE);
        control.setBackgroundColor(Color.argb(0x99, 0, 0, 0));
        int padding = dp(context, 6);
        control.setPadding(padding * 2, padding, padding * 2, padding);
        return control;
    }
}
