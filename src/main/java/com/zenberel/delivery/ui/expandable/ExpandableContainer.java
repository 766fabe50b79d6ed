/*
 * Vertical LinearLayout that wraps a clickable header, an optional arrow and an ExpandableLayout,
 * and toggles the layout when the header is tapped. onFinishInflate wires everything: it finds the
 * children by id, caches two header colours and registers listeners on the layout. After each
 * finished expand or collapse, the StateListener hears first, then the arrow rotates and the
 * header colour animates. Before inflation, setExpanded, expand and collapse do nothing and
 * isExpanded reports false.
 */
package com.zenberel.delivery.ui.expandable;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import br.delivery.R;

import core.common.ui.animation.InterpolatorFactory;

public class ExpandableContainer extends LinearLayout implements View.OnClickListener {
    private View header;
    private View expandArrow;
    private ExpandableLayout expandableLayout;

    private int collapsedTextColor;
    private int expandedTextColor;

    private StateListener stateListener;
    private ExpansionListener expansionListener;

    public ExpandableContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Rotation animator lasting the expand_time integer resource; each call creates a new
     * animator.
     */
    private ObjectAnimator rotateArrow(View arrow, float initValue, float target) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(arrow, "rotation", initValue, target);
        animator.setDuration(arrow.getContext().getResources().getInteger(R.integer.expand_time));
        animator.setInterpolator(InterpolatorFactory.create(0));
        return animator;
    }

    /**
     * Animates the header's textColor by reflection, which lint cannot check on a plain View, so
     * the header needs a setTextColor(int) method. ArgbEvaluator blends each colour channel
     * separately rather than interpolating the packed int. The duration is expand_time minus 100
     * ms, so the colour settles before the arrow stops.
     */
    @SuppressLint("ObjectAnimatorBinding")
    private ObjectAnimator animateTextColor(View view, int initColor, int targetColor) {
        ObjectAnimator animator = ObjectAnimator.ofInt(view, "textColor", initColor, targetColor);
        animator.setEvaluator(new ArgbEvaluator());
        animator.setDuration(view.getContext().getResources().getInteger(R.integer.expand_time) - 100);
        animator.setInterpolator(InterpolatorFactory.create(0));
        return animator;
    }

    private void onExpansionUpdate(float expansion) {
        if (expansionListener != null) {
            // Any fraction above zero counts as expanded, so a layout halfway through collapsing
            // (expansion 0.5) still reports true; false comes only at 0 with the layout not
            // expanded.
            boolean isExpanded = expandableLayout.isExpanded() || expansion > 0;
            expansionListener.onExpansionChanged(isExpanded);
        }
    }

    public View getHeader() {
        return header;
    }

    /**
     * expand and collapse never animate; call setExpandedInternal with animate true for an
     * animated change.
     */
    public void collapse() {
        setExpandedInternal(false, false);
    }

    public void expand() {
        setExpandedInternal(true, false);
    }

    public void setExpandedInternal(boolean expand, boolean animate) {
        // Null until onFinishInflate runs, so earlier calls are ignored.
        if (expandableLayout != null) {
            expandableLayout.setExpanded(expand, animate);
        }
    }

    @Override
    public void onClick(View v) {
        expandableLayout.toggle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOrientation(LinearLayout.VERTICAL);
        // Colours are read once here, so later resource changes are not picked up.
        expandedTextColor = ContextCompat.getColor(getContext(), R.color.grass);
        collapsedTextColor = ContextCompat.getColor(getContext(), R.color.text_dark_gray);
        // header and extension are used without null checks, so the inflated layout must contain
        // both ids; expandArrow may be absent.
        header = findViewById(R.id.header);
        expandArrow = findViewById(R.id.expandArrow);
        expandableLayout = findViewById(R.id.extension);
        header.setOnClickListener(this);
        expandableLayout.setOnExpansionUpdateListener(f -> onExpansionUpdate(f));
        expandableLayout.setOnStateListener(new ExpandableLayout.OnStateListener() {
            @Override
            public void onExpanded() {
                // The listener is told of the change before the arrow and colour animations start.
                if (stateListener != null) {
                    stateListener.onExpanded();
                }
                if (expandArrow != null) {
                    rotateArrow(expandArrow, 0, 180).start();
                }
                if (header != null) {
                    animateTextColor(header, collapsedTextColor, expandedTextColor).start();
                }
            }

            @Override
            public void onCollapsed() {
                if (stateListener != null) {
                    stateListener.onCollapsed();
                }
                if (expandArrow != null) {
                    // Mirrors the expanded case: the arrow turns from 180 back to 0 degrees and
                    // the colour moves from expanded to collapsed.
                    rotateArrow(expandArrow, 180, 0).start();
                }
                if (header != null) {
                    animateTextColor(header, expandedTextColor, collapsedTextColor).start();
                }
            }
        });
    }

    /**
     * False until onFinishInflate has found the layout.
     */
    public boolean isExpanded() {
        return expandableLayout != null && expandableLayout.isExpanded();
    }

    public void setExpanded(boolean expand) {
        if (expand) {
            expand();
        }
        else {
            collapse();
        }
    }

    /**
     * Only one listener of each kind is kept; setting a new one replaces the old, and null turns
     * notifications off.
     */
    public void setExpansionListener(ExpansionListener expansionListener) {
        this.expansionListener = expansionListener;
    }

    public void setOnStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public interface ExpansionListener {
        void onExpansionChanged(boolean isExpanded);
    }

    public interface StateListener {
        void onExpanded();
        void onCollapsed();
    }
}
