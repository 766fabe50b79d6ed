/*
 * Drives a PullToRefreshRecyclerView with synthetic touch sequences and counts how often its
 * refresh listener fires. The refreshing state lasts from a successful pull until
 * onRefreshComplete, so a pull in between must not fire again.
 */
package com.zenberel.utils.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The pull-to-refresh of the active, available and completed order lists. */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshRecyclerViewTest {

    private PullToRefreshRecyclerView view;
    /**
     * Bumped by the refresh listener; JUnit makes a new instance per test, so each test counts
     * only its own pulls.
     */
    private int refreshes;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new PullToRefreshRecyclerView(activity);
        view.getRefreshableView().setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(view);
        // Gives the view a fixed 480 by 800 pixel size before any touch is dispatched.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        view.setOnRefreshListener(() -> refreshes++);
    }

    /**
     * Presses at y 100, sends the same move event twice, then lifts at 100 plus distance, all at x
     * 100 within 20 ms. For example, pull(1000) ends at y 1100, past the view's 800-pixel height,
     * while pull(20) ends at 120.
     */
    private void pull(float distance) {
        long time = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 100, 0);
        MotionEvent move = MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 100, 100 + distance, 0);
        MotionEvent up = MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, 100, 100 + distance, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(move);
        view.dispatchTouchEvent(move);
        view.dispatchTouchEvent(up);
    }

    @Test
    public void aLongPullFromTheTopRefreshesOnceUntilCompleted() {
        pull(1000);
        assertEquals(1, refreshes);
        assertTrue(view.isRefreshing());

        // A refresh under way takes no second pull.
        pull(1000);
        assertEquals(1, refreshes);

        view.onRefreshComplete();
        assertFalse(view.isRefreshing());
    }

    @Test
    public void aShortPullOrADisabledListDoesNotRefresh() {
        pull(20);
        assertEquals(0, refreshes);
        assertFalse(view.isRefreshing());

        view.setPullToRefreshEnabled(false);
        pull(1000);
        assertEquals(0, refreshes);
    }
}
