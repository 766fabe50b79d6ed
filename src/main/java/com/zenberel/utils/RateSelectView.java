/*
 * A row of star images for picking a rating. The first rateCurrent stars show as on and the rest
 * as off. Tapping a star sets the rating to that star's 1-based position unless selection is
 * turned off. Every change removes and rebuilds all the stars.
 */
package com.zenberel.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import br.delivery.R;

import ru.mibetec.base.utils.ContextUtilsKt;
import ru.mibetec.base.utils.DimensionsKt;

public class RateSelectView extends LinearLayout implements View.OnClickListener {
    /**
     * These defaults give the five lit stars built in the constructor, before setRate is called.
     */
    private int rateMax = 5;
    private int rateCurrent = 5;
    private boolean selectionEnabled = true;

    public RateSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);

        populateStars();
    }

    /**
     * Rebuilding is the only way the star images change, so each rating update creates new 35dp
     * views with this view as their click listener.
     */
    private void populateStars() {
        this.removeAllViews();
        for (int i = 0; i < rateMax; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setOnClickListener(this);
            if (i < rateCurrent) {
                imageView.setImageDrawable(
                        ContextUtilsKt.getDrawableCompat(getContext(), R.drawable.ic_star_on));
            } else {
                imageView.setImageDrawable(
                        ContextUtilsKt.getDrawableCompat(getContext(), R.drawable.ic_star_off));
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    DimensionsKt.viewDpToPxInt(this, 35),
                    DimensionsKt.viewDpToPxInt(this, 35));
            params.gravity = Gravity.CENTER;
            this.addView(imageView, params);
        }
    }

    /**
     * No range check is made. A current value above the max lights every star, and zero or less
     * lights none.
     */
    public void setRate(int rateCurrent, int rateMax) {
        this.rateCurrent = rateCurrent;
        this.rateMax = rateMax;
        populateStars();
    }

    public int getRateCurrent() {
        return rateCurrent;
    }

    public int getRateMax() {
        return rateMax;
    }


    @Override
    public void onClick(View v) {
        if (!selectionEnabled) return;

        // The tapped view's index gives the rating. Tapping the third star sets 3 and keeps the
        // current max.
        for (int i = 0; i < this.getChildCount(); i++) {
            if (this.getChildAt( i ).equals( v )) {
                setRate( i+1, rateMax );
                return;
            }
        }
    }

    public void setSelectionEnabled(boolean selectionEnabled) {
        this.selectionEnabled = selectionEnabled;
    }
}
