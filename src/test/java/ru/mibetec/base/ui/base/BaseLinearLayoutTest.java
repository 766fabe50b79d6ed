/*
 * Lays a 100×100 child over a 100×100 BaseLinearLayout and sends a down/up pair to the layout.
 * While touches are not blocked, the child's listener receives the tap. After
 * setBlockTouches(true), the layout's own listener receives it instead. The test then sets the
 * flag back to false and checks that taps reach the child again.
 */
package ru.mibetec.base.ui.base;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Blocking touches keeps a form's inputs from changing while it is being submitted. */
@RunWith(RobolectricTestRunner.class)
public class BaseLinearLayoutTest {

    /**
     * Down and up both land at (5, 5), inside the child, so a normal tap is routed to the child.
     * Each obtained event is recycled after dispatch.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 5, 5, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    @Test
    public void blockedTouchesReachTheLayoutAndNotItsChildren() {
        Context context = RuntimeEnvironment.getApplication();
        BaseLinearLayout layout = new BaseLinearLayout(context);
        View child = new View(context);
        layout.addView(child, 100, 100);
        // Measuring and laying out give the child its bounds. Without them the child has zero size
        // and no touch would land on it.
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 100, 100);
        int[] childTaps = {0};
        int[] layoutTaps = {0};
        // Both listeners count only ACTION_UP. They return true to consume the down event, so the
        // up event is delivered to the same view.
        child.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) childTaps[0]++;
            return true;
        });
        layout.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) layoutTaps[0]++;
            return true;
        });

        tap(layout);
        assertEquals(1, childTaps[0]);
        assertEquals(0, layoutTaps[0]);

        // With touches blocked, the child's count stays at 1 while the layout's count rises to 1.
        layout.setBlockTouches(true);
        tap(layout);
        assertEquals(1, childTaps[0]);
        assertEquals(1, layoutTaps[0]);

        layout.setBlockTouches(false);
        tap(layout);
        assertEquals(2, childTaps[0]);
    }
}
