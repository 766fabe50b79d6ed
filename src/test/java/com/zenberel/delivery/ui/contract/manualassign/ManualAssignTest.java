package com.zenberel.delivery.ui.contract.manualassign;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenberel.delivery.AppTest;
import com.zenberel.delivery.ui.contract.RouteActivity;
import com.zenberel.delivery.ui.contract.RouteTest;

import org.joda.time.DateTime;
import org.junit.Test;

import br.delivery.R;
import ru.mibetec.base.formatter.date.DateFormatter;
import ru.mibetec.base.ui.bottom_panel.BottomPanel;

/**
 * Manual assignment into the contract. On the route screen the courier taps the start point's stop
 * and, in its panel, Arrive (their location goes to arrive-to-contract-start-point); the route's
 * manual assignment then lists the available orders (slot 701 allows choosing them), and the chosen
 * one joins the contract.
 */
public class ManualAssignTest extends AppTest {

    @Test
    public void courierArrivesAndTakesAnOrderIntoTheContract() {
        logIn();
        backend().state().find("timeslots", "time_slot_id", "701").addProperty("is_manual_orders_selection_allowed", true);
        JsonObject contract = RouteTest.activeContract(backend());
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        RouteActivity route = launch(RouteActivity.class);
        // the route lists the start point to come to; a tap on it opens the panel with its address, time and Arrive
        RecyclerView list = route.findViewById(R.id.detailsRecyclerView);
        String address = backend().state().find("geo_keypoints", "geo_keypoint_id", "1001").get("geo_keypoint_name").getAsString();
        waitUntil(() -> RouteTest.texts(list).contains(address));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), address)) list.getChildAt(i).performClick();
        }
        assertEquals(address, ((TextView) route.findViewById(R.id.routeDetailsProcessStartPointAddress)).getText().toString());
        assertEquals(route.getString(R.string.till) + " " + get(DateFormatter.class).format(DateFormatter.Format.TIME,
                new DateTime(contract.get("started_datetime").getAsString())), ((TextView) route.findViewById(R.id.resultProcessDateTime)).getText().toString());
        waitUntil(() -> ((BottomPanel) route.findViewById(R.id.bottomPanel)).getPosition() == BottomPanel.Position.EXPANDED);
        route.findViewById(R.id.manualAssignButton).performClick();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-23.5577);
        here.setLongitude(-46.6609);
        here.setAccuracy(5);
        here.setTime(System.currentTimeMillis());
        waitUntil(() -> {
            shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
            return contract.has("start_point_arrival");
        });
        // once arrived, the stop leaves the route, whose "Manual assign" opens the orders to take
        waitUntil(() -> !RouteTest.texts(list).contains(address));
        list.findViewById(R.id.newManualAssignOrdersView).performClick();
        ManualAssignActivity activity = launch(ManualAssignActivity.class, waitForStarted(ManualAssignActivity.class));
        RecyclerView orders = activity.findViewById(R.id.manualAssignOrdersRecycler);
        waitUntil(() -> orders.getAdapter().getItemCount() > 2);
        orders.measure(0, 0);
        orders.layout(0, 0, 1080, 4000);
        // the hint and its divider, then the first order (the seed's first available, 5006)
        orders.findViewHolderForAdapterPosition(2).itemView.performClick();
        activity.findViewById(R.id.assign_button).performClick();

        waitUntil(() -> contract.getAsJsonArray("orders").contains(new com.google.gson.JsonPrimitive(5006)));
        assertEquals("active", backend().state().find("orders", "order_id", "5006").get("status").getAsString());
        waitUntil(activity::isFinishing);
    }
}
