package com.zenberel.delivery.ui.orders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenberel.delivery.model.navigatorprefs.NavigatorPreferences;
import com.zenberel.delivery.ui.expandable.ExpandableContainer;

import org.junit.Test;

import java.time.Duration;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;

import br.delivery.R;

/**
 * Navigating to a point with an external navigation app: on the courier's order, the
 * point's row offers the map actions; asking for directions sends the intent of the navigator
 * saved as default in NavigatorPreferences, to the point's coordinates.
 */
public class NavigateToPointTest extends OrderScreenTest {

    @Test
    public void theDefaultNavigatorGetsDirectionsToThePoint() {
        // the point's window still ahead whenever the test runs (a late point's screen rebinds its rows)
        point("5101", "9101").addProperty("courier_start_datetime", OffsetDateTime.now(ZoneOffset.UTC).plusHours(1).toString());
        point("5101", "9101").addProperty("courier_finish_datetime", OffsetDateTime.now(ZoneOffset.UTC).plusHours(2).toString());
        OrderDetailsActivity screen = openOrder("5101");
        NavigatorPreferences navigators = get(NavigatorPreferences.class); // as the settings save it
        navigators.setDefaultNavigator(navigators.getNavigators().get(0));
        locate();
        RecyclerView information = screen.findViewById(R.id.recyclerView);
        View[] row = new View[1];
        waitUntil(() -> { // the order's rows, laid out as on a screen; the point not yet started opens from its header
            information.measure(0, 0);
            information.layout(0, 0, 1000, 4000);
            row[0] = information.findViewWithTag("address0_address");
            ExpandableContainer point = information.findViewById(R.id.expandableContainer);
            if (row[0] == null && point != null && !point.isExpanded()) {
                point.getHeader().performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
            return row[0] != null;
        });

        row[0].performClick();
        idle();
        DialogFragment actions = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("map_action_selection");
        actions.getDialog().findViewById(R.id.firstOptionLayout).performClick(); // directions from here
        idle();

        Intent sent = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals("com.google.android.apps.maps", sent.getPackage());
        assertEquals("google.navigation:q=-23.5614,-46.6559&mode=d", sent.getDataString());
    }
}
