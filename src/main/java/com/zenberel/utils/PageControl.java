/*
 * A horizontal row of dot images for a page indicator. The dots are rebuilt when the page count or
 * the view width changes, capped at the number that fit in the width. The chosen page is marked by
 * setting one dot's selected state, and it wraps into the number of dots shown.
 */
package com.zenberel.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import br.delivery.R;


import ru.mibetec.base.utils.DimensionsKt;

public class PageControl extends LinearLayout {
    /**
     * Comes from the dotImageRes attribute, with dot_selector as the default. The chosen page is
     * marked through setSelected, so the drawable decides how a selected dot looks.
     */
    private final int dotResId;

    private int pagesCount;
    private int selectedPage;

    public PageControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(LinearLayout.HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DotImageView, 0, 0);
        try {
            dotResId = a.getResourceId(R.styleable.DotImageView_dotImageRes, R.drawable.dot_selector);
        } finally {
            a.recycle();
        }
    }

    private void addDot() {
        ImageView v = new ImageView(getContext());
        v.setImageResource(dotResId);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int paddingPixels = DimensionsKt.viewDpToPxInt(this, 6);
        params.topMargin = paddingPixels;
        params.leftMargin = paddingPixels;
        params.rightMargin = paddingPixels;
        params.bottomMargin = paddingPixels;
        v.setLayoutParams(params);

        addView(v);
    }

    private int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private void relayout(int w) {
        layoutDots(w);
    }

    private void layoutDots(int w) {
        // The width is 0 before the first layout. The dots are then built later from
        // onSizeChanged.
        if (w == 0) return;

        // The width of dot_selected is used for every dot when working out how many fit, whatever
        // drawable the dots actually show.
        int dotImageWidth = BitmapFactory.decodeResource(getResources(),
                R.drawable.dot_selected).getWidth();

        int paddingPixel12 = DimensionsKt.viewDpToPxInt(this, 12);
        int paddingPixel16 = DimensionsKt.viewDpToPxInt(this, 16);
        // Example at density 2: width 400, dot 20, 12dp is 24 and 16dp is 32. That gives (400 -
        // 32) / (20 + 24) = 8, so at most 8 dots are shown.
        int maxDots =  (w - paddingPixel16) / (dotImageWidth + paddingPixel12);

        removeAllViews();
        for (int i = 0; i < pagesCount; i++) {
            if (i >= maxDots) {
                break;
            }
            addDot();
        }

        // Clamping keeps the stored page in range. With a page count of 0, clamp gives max(0,
        // min(-1, page)) = 0.
        setSelectedPage(clamp(selectedPage, 0, pagesCount - 1));
    }

    public int getPagesCount() {
        return pagesCount;
    }

    public int getSelectedPage() {
        return selectedPage;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // relayout runs later on the UI thread, not inside the size-change callback, and uses the
        // new width.
        post(() -> relayout(w));
    }

    public void setPagesCount(int pagesCount) {
        this.pagesCount = pagesCount;
        layoutDots(getWidth());
    }

    public void setSelectedPage(int selectedPage) {
        this.selectedPage = selectedPage;
        if (getChildCount() == 0) return;

        // A page past the last dot folds back by the dot count. With 8 dots, page 10 marks dot 2.
        // The field keeps the unwrapped value, and a negative page marks no dot.
        while (selectedPage > getChildCount() - 1) {
            selectedPage -= getChildCount();
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == selectedPage);
        }
    }
}
