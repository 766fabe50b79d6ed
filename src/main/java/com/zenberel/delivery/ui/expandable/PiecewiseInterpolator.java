/*
 * Maps input in [0, 1] onto a curve given by sample values, which need at least two entries.
 */
package com.zenberel.delivery.ui.expandable;

import android.view.animation.Interpolator;

// Interpolates linearly between evenly spaced sample values.
abstract class PiecewiseInterpolator implements Interpolator {

    private final float[] values;
    private final float step;

    public PiecewiseInterpolator(float[] values) {
        this.values = values;
        this.step = 1f / (values.length - 1);
    }

    @Override
    public float getInterpolation(float input) {
        if (input >= 1) return 1;
        if (input <= 0) return 0;
        // With values {0, 0.5, 1}, input 0.75 gives pos 1, relative 0.5 and result 0.75; the min
        // keeps pos + 1 inside the array.
        int pos = Math.min((int) (input * (values.length - 1)), values.length - 2);
        float relative = (input - pos * step) / step;
        return values[pos] + relative * (values[pos + 1] - values[pos]);
    }

}
