package com.zenberel.delivery.ui.contract.manualassign;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenberel.delivery.AppTest;
import com.zenberel.delivery.model.di.gateways.ContractRepository;
import com.zenberel.delivery.ui.contract.RouteActivity;
import com.zenberel.delivery.ui.contract.RouteTest;

import org.junit.Test;

import br.delivery.R;

/**
 * Manual assignment into the contract. On the route screen the courier reports arrival at
 * the start point (their location goes to arrive-to-contract-start-point); the manual assignment
 * screen then lists the available orders (slot 701 allows choosing them), and the chosen one joins
 * the contract.
 */
public class ManualAssignTest extends AppTest {

    @Test
    public void courierArrivesAndTakesAnOrderIntoTheContract() {
        logIn();
        backend().state().find("timeslots", "time_slot_id", "701").addProperty("is_manual_orders_selection_allowed", true);
        JsonObject contract = RouteTest.activeContract(backend());
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        RouteActivity route = launch(RouteActivity.class);
        waitUntil(() -> route.findViewById(R.id.manualAssignButton) != null);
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
        // the arrival refreshes the contract, whose orders the route list offers
        ContractRepository contracts = get(ContractRepository.class);
        waitUntil(() -> contracts.getContract() != null && !contracts.getContract().getManualAssignOrders().isEmpty());

        // as the route list's manual assignment item opens it
        ManualAssignActivity.Companion.start(route);
        ManualAssignActivity activity = launch(ManualAssignActivity.class, nextStartedActivity());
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
