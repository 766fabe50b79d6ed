/*
 * Caps the width this RelativeLayout measures itself at to 260dp, converted to pixels once at
 * construction, by rewriting only the width spec passed to onMeasure.
 */
package com.zenberel.delivery.ui.messages.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import ru.mibetec.base.utils.DimensionsKt;

/** Контейнер, позволяющий ограничить свою максимальную ширину */
public class BoundedRelativeLayout extends RelativeLayout {
    private final int maxWidth;

    public BoundedRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        maxWidth = DimensionsKt.contextDpToPx(context, 260);
    }

    public BoundedRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        boolean changed = false;

        // Only a parent offer wider than the cap is clamped, and its mode is kept. Example: at 3x
        // density the cap is 780px, so an offer of 1080px becomes 780px, while 600px passes
        // through unchanged.
        if (maxWidth > 0 && maxWidth < width) {
            changed = true;
        }

        int widthSpec;
        if (changed) {
            int mode = MeasureSpec.getMode(widthMeasureSpec);
            widthSpec = MeasureSpec.makeMeasureSpec(maxWidth, mode);
        } else {
            widthSpec = widthMeasureSpec;
        }

        super.onMeasure(widthSpec, heightMeasureSpec);
    }
}
