/*
 * Builds CenteredListView wheels over 24 hour rows and checks how setSelectedIndex treats indexes
 * past either end: an infinite wheel wraps them to the other end, a bounded one clamps them to the
 * nearest row. Each test makes its own wheel through the helper, so no state passes between tests.
 */
package com.zenberel.utils;

import static org.junit.Assert.assertEquals;

import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The hour and minute wheels of the time picker step round past their ends; a bounded wheel stops
 * at them. Each step reports the row's index.
 */
@RunWith(RobolectricTestRunner.class)
public class CenteredListViewTest {

    /**
     * Makes a wheel of rows "0" to "23" with 48-pixel cells; each selection the listener hears is
     * appended to the caller's list, so a test can check the order of reports.
     */
    private static CenteredListView wheel(boolean infinite, List<Integer> reported) {
        CenteredListView wheel = new CenteredListView(RuntimeEnvironment.getApplication());
        wheel.setInfinite(infinite);
        wheel.setCellHeight(48);
        ArrayAdapter<String> hours = new ArrayAdapter<>(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1);
        for (int i = 0; i <= 23; i++) {
            hours.add(Integer.toString(i));
        }
        wheel.setAdapter(hours);
        wheel.setOnItemSelectedListener((listView, position, value) -> reported.add(value));
        return wheel;
    }

    @Test
    public void infiniteWheelStepsRoundItsEnds() {
        List<Integer> reported = new ArrayList<>();
        CenteredListView wheel = wheel(true, reported);
        wheel.setSelectedIndex(23);
        // 23 + 1 is 24, one past the last row, and wraps to 0; 0 - 1 then wraps back to 23, which
        // gives the three reports 23, 0, 23.
        wheel.setSelectedIndex(wheel.getSelectedIndex() + 1);
        assertEquals(0, wheel.getSelectedIndex());
        wheel.setSelectedIndex(wheel.getSelectedIndex() - 1);
        assertEquals(23, wheel.getSelectedIndex());
        assertEquals(List.of(23, 0, 23), reported);
    }

    @Test
    public void boundedWheelStopsAtItsEnds() {
        CenteredListView wheel = wheel(false, new ArrayList<>());
        wheel.setSelectedIndex(30);
        assertEquals(23, wheel.getSelectedIndex());
        wheel.setSelectedIndex(-1);
        assertEquals(0, wheel.getSelectedIndex());
    }
}
