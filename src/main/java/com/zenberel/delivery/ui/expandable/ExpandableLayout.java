package com.zenberel.delivery.ui.expandable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;

import br.delivery.R;

/**
 * Shows its content at a fraction of the content's full height: 0 is collapsed (the layout is
 * gone), 1 is fully expanded. It starts collapsed. Changing the state tells the state listener at
 * once; the expansion listener hears every fraction on the way.
 */
public class ExpandableLayout extends FrameLayout {

    public interface OnExpansionUpdateListener {
        void onExpansionUpdate(float expansionFraction);
    }

    public interface OnStateListener {
        void onExpanded();
        void onCollapsed();
    }

    private float expansion;
    private boolean expanded;
    private ValueAnimator animator;
    private OnExpansionUpdateListener expansionUpdateListener;
    private OnStateListener stateListener;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The content is measured at its full height; only the visible part is reported.
        int height = Math.round(getMeasuredHeight() * expansion);
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expand) {
        setExpanded(expand, true);
    }

    /**
     * Setting the state it already has does nothing, so listeners hear only real changes. Without
     * animation the layout jumps to the end state.
     */
    public void setExpanded(boolean expand, boolean animate) {
        if (expand == expanded) {
            return;
        }
        expanded = expand;
        float target = expand ? 1f : 0f;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (animate) {
            animateTo(target);
        } else {
            setExpansion(target);
        }
        if (stateListener != null) {
            if (expand) {
                stateListener.onExpanded();
            } else {
                stateListener.onCollapsed();
            }
        }
    }

    public void toggle() {
        setExpanded(!expanded, true);
    }

    public void setOnExpansionUpdateListener(OnExpansionUpdateListener listener) {
        this.expansionUpdateListener = listener;
    }

    public void setOnStateListener(OnStateListener listener) {
        this.stateListener = listener;
    }

    private void animateTo(float target) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(expansion, target);
        valueAnimator.setDuration(getResources().getInteger(R.integer.expand_time));
        // Fast out, slow in.
        valueAnimator.setInterpolator(new PathInterpolator(0.4f, 0f, 0.2f, 1f));
        valueAnimator.addUpdateListener(animation -> setExpansion((float) animation.getAnimatedValue()));
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A cancelled run leaves the fraction to the change that cancelled it.
                if (!cancelled) {
                    setExpansion(target);
                }
                if (animator == animation) {
                    animator = null;
                }
            }
        });
        animator = valueAnimator;
        valueAnimator.start();
    }

    private void setExpansion(float fraction) {
        if (expansion == fraction && (fraction == 0f) == (getVisibility() == View.GONE)) {
            return;
        }
        expansion = fraction;
        setVisibility(fraction == 0f ? View.GONE : View.VISIBLE);
        if (expansionUpdateListener != null) {
            expansionUpdateListener.onExpansionUpdate(fraction);
        }
        requestLayout();
    }
}
