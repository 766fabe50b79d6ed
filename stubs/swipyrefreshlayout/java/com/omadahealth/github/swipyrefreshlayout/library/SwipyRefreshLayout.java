// Stand-in for SwipyRefreshLayout (not served by Maven Central), written from this project's
// callers: androidx's SwipeRefreshLayout, whose pull from the top reports TOP, plus a pull up
// from the bottom (when the content cannot scroll further down) that reports BOTTOM.
package com.omadahealth.github.swipyrefreshlayout.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SwipyRefreshLayout extends SwipeRefreshLayout {
    public interface OnRefreshListener {
        void onRefresh(SwipyRefreshLayoutDirection direction);
    }

    /** How far, in pixels, a pull from the bottom must go to start a refresh. */
    private final float bottomPullDistance;
    private OnRefreshListener listener;
    private float downY = -1;
    /** Set once a pull up from the bottom has been taken over from the content. */
    private boolean pullingUp;

    public SwipyRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        bottomPullDistance = 64 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
        super.setOnRefreshListener(() -> {
            if (this.listener != null) this.listener.onRefresh(SwipyRefreshLayoutDirection.TOP);
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = atBottom() ? ev.getY() : -1;
            pullingUp = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && downY >= 0
                && downY - ev.getY() > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            pullingUp = true;
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pullingUp) {
            if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && downY >= 0
                    && downY - ev.getY() > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                pullingUp = true;
            } else {
                return super.onTouchEvent(ev);
            }
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP) {
            if (downY - ev.getY() >= bottomPullDistance && !isRefreshing() && listener != null) {
                setRefreshing(true);
                listener.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
            }
            downY = -1;
            pullingUp = false;
        } else if (action == MotionEvent.ACTION_CANCEL) {
            downY = -1;
            pullingUp = false;
        }
        return true;
    }

    /** The content is at its end: nothing can scroll further down. */
    private boolean atBottom() {
        if (!isEnabled() || isRefreshing() || getChildCount() == 0) return false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && child.canScrollVertically(1)) return false;
        }
        return true;
    }
}
