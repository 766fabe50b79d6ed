/*
 * Checks ExpandableLayout on its own, with no activity around it. Each test builds a fresh layout
 * whose state listener logs "expanded" or "collapsed" into a list, and whose update listener logs
 * every expansion fraction. The tests then check the visibility, the last fraction and the logged
 * states. Animated changes are carried out by advancing the main looper's clock.
 */
package com.zenberel.delivery.ui.expandable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The order details sections open and close through this layout; their arrows follow its state. */
@RunWith(RobolectricTestRunner.class)
public class ExpandableLayoutTest {

    /**
     * Rebuilt before each test, so no expansion state carries over between tests.
     */
    private ExpandableLayout layout;
    /**
     * The state listener's calls, kept in order; the tests compare the whole list to check that
     * each real change logs exactly one entry.
     */
    private final List<String> states = new ArrayList<>();
    /**
     * Every fraction the update listener reports; only the last one is checked, and it is 1 when
     * fully open and 0 when closed.
     */
    private final List<Float> fractions = new ArrayList<>();

    @Before
    public void setUp() {
        layout = new ExpandableLayout(RuntimeEnvironment.getApplication());
        layout.setOnStateListener(new ExpandableLayout.OnStateListener() {
            @Override
            public void onExpanded() {
                states.add("expanded");
            }

            @Override
            public void onCollapsed() {
                states.add("collapsed");
            }
        });
        // The method reference appends each reported fraction to the list above.
        layout.setOnExpansionUpdateListener(fractions::add);
    }

    @Test
    public void startsCollapsedAndHidden() {
        assertFalse(layout.isExpanded());
        assertEquals(View.GONE, layout.getVisibility());
    }

    @Test
    public void withoutAnimationJumpsToTheEndStateAndReportsOnlyRealChanges() {
        layout.setExpanded(true, false);
        assertTrue(layout.isExpanded());
        assertEquals(View.VISIBLE, layout.getVisibility());
        // Even without animation, a final fraction of 1 is reported.
        assertEquals(1f, fractions.get(fractions.size() - 1), 0f);

        // Asking for the state the layout already has must not call the listener again, so the
        // list still holds one entry.
        layout.setExpanded(true, false);
        assertEquals(1, states.size());

        layout.setExpanded(false, false);
        assertFalse(layout.isExpanded());
        assertEquals(View.GONE, layout.getVisibility());
        assertEquals(List.of("expanded", "collapsed"), states);
    }

    @Test
    public void toggleAnimatesToTheOtherState() {
        layout.toggle();
        // The state and the listener change at once, the height follows over the animation.
        assertTrue(layout.isExpanded());
        assertEquals(List.of("expanded"), states);

        // Moving the main looper's clock on by a second lets the animation run to its end; the
        // checks that follow rely on the animation lasting less than that.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(1f, fractions.get(fractions.size() - 1), 0f);
        assertEquals(View.VISIBLE, layout.getVisibility());

        layout.toggle();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertFalse(layout.isExpanded());
        // After collapsing, the last fraction is 0 and the layout is GONE again.
        assertEquals(0f, fractions.get(fractions.size() - 1), 0f);
        assertEquals(View.GONE, layout.getVisibility());
        assertEquals(List.of("expanded", "collapsed"), states);
    }
}
