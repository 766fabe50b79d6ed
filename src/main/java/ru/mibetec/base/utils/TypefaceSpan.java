/*
 * A text span that sets one fixed Typeface on the paint both when text is measured and when it is
 * drawn, so measured widths match the rendered glyphs.
 */
package ru.mibetec.base.utils;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class TypefaceSpan extends MetricAffectingSpan {

    private final Typeface typeface;

    public TypefaceSpan(Typeface typeface) {
        this.typeface = typeface;
    }

    @Override
    public void updateMeasureState(TextPaint p) {
        applyTypeface(p);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        applyTypeface(tp);
    }

    private void applyTypeface(Paint p) {
        p.setTypeface(typeface);
    }
}
