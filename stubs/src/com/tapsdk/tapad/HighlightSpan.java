// Stand-in for the ad SDK's highlight span (the SDK is not rebuilt): larger, bold, coloured text.
package com.tapsdk.tapad;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.util.TypedValue;

public class HighlightSpan extends MetricAffectingSpan {
    private final float sizePx;

    public HighlightSpan(int fontSizeSp, Context context) {
        sizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, fontSizeSp,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTextSize(sizePx);
        paint.setTypeface(Typeface.create(paint.getTypeface(), Typeface.BOLD));
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        updateMeasureState(paint);
        paint.setColor(0xFFFF5722);
    }
}
