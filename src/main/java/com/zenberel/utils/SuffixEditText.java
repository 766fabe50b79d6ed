/*
 * An EditText that draws a fixed suffix string just after the typed text, in the field's text
 * color and size. setError tints the error message with a color resource by wrapping it in an HTML
 * font tag.
 */
package com.zenberel.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.EditText;

import br.delivery.R;

public class SuffixEditText extends EditText {
    private final float suffixSpacing;
    TextPaint textPaint = new TextPaint();
    private String suffix = "";

    public SuffixEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This spacing is in raw pixels, not dp, so the visual gap shrinks on denser screens.
        suffixSpacing = 10;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn while the field is empty, so the suffix never appears next to the hint.
        if (getText().length() == 0) return;

        // The x position is the measured text width plus the left padding. This assumes
        // single-line, left-aligned, unscrolled text. Example: text 80px wide with 16px padding
        // puts the suffix at 106px.
        int suffixStartXPx = (int) textPaint.measureText(getText().toString()) + getPaddingLeft();

        canvas.drawText(suffix, suffixStartXPx + suffixSpacing, getBaseline(), textPaint);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Color and size are copied once, after inflation. Later changes to the text color or size
        // are not reflected in the suffix.
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextSize(getTextSize());
        textPaint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    public void setError(CharSequence error) {
        // A null error clears it through the normal path, with no HTML wrapping.
        if (error == null) {
            super.setError(null);
            return;
        }
        final String fmt = "<font color='#%s'>%s</font>";
        int color = getContext().getResources().getColor(R.color.edittext_error_color);
        // Masking with 0xFFFFFF drops the alpha, so 0xFFCC3333 becomes "cc3333" for the font tag.
        String capture = String.format(fmt, Integer.toHexString(0xFFFFFF & color), error);
        super.setError(Html.fromHtml(capture));
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
}
