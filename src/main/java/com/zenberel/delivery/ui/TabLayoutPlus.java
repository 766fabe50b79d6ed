/*
 * Tab bar that reports single taps anywhere on it to registered listeners, and takes its elevation
 * from the layout's android:elevation, falling back to the toolbar_elevation dimension.
 */
package com.zenberel.delivery.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import br.delivery.R;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class TabLayoutPlus extends TabLayout {
    public interface SingleTapListener {
        void onSingleTap();
    }

    private final List<SingleTapListener> tapListeners = new ArrayList<>();

    /**
     * onSingleTapConfirmed fires only once a double tap is ruled out, so a double tap notifies no
     * one.
     */
    private final GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent ev) {
            for (SingleTapListener listener : tapListeners) {
                listener.onSingleTap();
            }
            return super.onSingleTapConfirmed(ev);
        }
    });

    public TabLayoutPlus(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.tabStyle);
    }

    public TabLayoutPlus(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getLayoutDimension returns the given default when the attribute is absent.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.elevation});
        androidx.core.view.ViewCompat.setElevation(this, a.getLayoutDimension(0, getContext().getResources().getDimensionPixelSize(R.dimen.toolbar_elevation)));
        a.recycle();
    }

    public void addTapListener(SingleTapListener listener) {
        tapListeners.add(listener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }
}
