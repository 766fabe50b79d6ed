/*
 * A ViewPager whose swiping can be turned off and whose touch handling is guarded. Exceptions
 * thrown by ViewPager's own touch code are reported to CrashReporter with the adapter's class
 * name, and the event then counts as not handled. The pagingEnabled flag stops touch events from
 * reaching ViewPager at all.
 */
package com.zenberel.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.core.base.logging.CrashReporter;

public class MyViewPager extends ViewPager {
    private boolean pagingEnabled = true;

    public MyViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private void reportCrash(Exception e) {
        String message;
        PagerAdapter adapter = this.getAdapter();

        if (adapter == null) {
            message = "Crash without PagerAdapter";
        } else {
            message = "Crash in: " + adapter.getClass().getCanonicalName();
        }
        // Wrapping the cause in one exception type groups these reports together, and the message
        // tells which adapter was in use.
        CrashReporter.report(new PointerOutOfRangeException(message, e));
    }

    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Any fake drag still running is ended before a real touch is processed.
        if (this.isFakeDragging()) {
            this.endFakeDrag();
        }
        // The event reaches ViewPager only when the pager has children or is not on page 0. An
        // empty pager on item 0 never touches the parent logic.
        if ((this.getCurrentItem() != 0) || (this.getChildCount() != 0)) {
            try {
                // When paging is off the && skips super entirely, so no drag state is tracked and
                // the event is not consumed.
                boolean bool = pagingEnabled && super.onInterceptTouchEvent(event);
                return bool;
            } catch (Exception e) {
                reportCrash(e);
            }
        }
        return false;
    }

    public boolean onTouchEvent(MotionEvent event) {
        if ((this.getCurrentItem() != 0) || (this.getChildCount() != 0)) {
            try {
                boolean bool = pagingEnabled && super.onTouchEvent(event);
                return bool;
            } catch (Exception e) {
                reportCrash(e);
            }
        }
        return false;
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    static class PointerOutOfRangeException extends RuntimeException {
        PointerOutOfRangeException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
