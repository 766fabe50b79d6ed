package com.zenberel.delivery.ui.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenberel.delivery.AppTest;
import com.zenberel.delivery.ui.orders.OrdersActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import br.delivery.R;

/**
 * The active contract and its route. With a contract booked at the stand-in (slot 701,
 * holding order 5002), the orders screen gives way to the route screen (ContractFlowSwitcher), whose
 * details list the route's points.
 */
public class RouteTest extends AppTest {

    @Test
    public void ordersScreenSwitchesToTheContractsRoute() {
        RouteActivity activity = openRoute();

        waitUntil(() -> texts(activity.findViewById(R.id.detailsRecyclerView)).contains("Rua Haddock Lobo, 595, São Paulo"));
    }

    /**
     * The courier cancels the route from its details and confirms; the success message's OK brings
     * the orders screen back.
     */
    @Test
    public void aCancelledRouteGivesWayToTheOrdersOnOk() {
        RouteActivity activity = openRoute();
        View list = activity.findViewById(R.id.detailsRecyclerView);
        waitUntil(() -> texts(list).length() > 0 && list.findViewById(R.id.routeCancelTextView) != null);
        list.findViewById(R.id.routeCancelTextView).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();

        waitUntil(() -> "canceled".equals(backend().state().find("contracts", "time_slot_contract_id", "802").get("status").getAsString())
                && hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.route_cancel_success_message)));
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        waitUntil(() -> {
            Intent next = nextStartedActivity();
            return next != null && OrdersActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    /** The orders screen with an active contract at the stand-in, which gives way to the route screen. */
    private RouteActivity openRoute() {
        logIn();
        activeContract(backend(), 5002);

        launch(OrdersActivity.class);
        Intent[] route = new Intent[1];
        waitUntil(() -> {
            Intent next = nextStartedActivity();
            if (next != null && RouteActivity.class.getName().equals(next.getComponent().getClassName())) {
                route[0] = next;
            }
            return route[0] != null;
        });
        return launch(RouteActivity.class, route[0]);
    }

    /** The courier's active contract as book-time-slots leaves it, holding the given orders. */
    public static JsonObject activeContract(stubs.backend.BackendServer backend, int... orderIds) {
        JsonObject contract = new JsonObject();
        contract.addProperty("time_slot_contract_id", 802);
        contract.addProperty("time_slot_id", 701);
        contract.addProperty("courier_id", 101);
        contract.addProperty("status", "active");
        contract.addProperty("courier_payment_amount", "80.00");
        JsonObject slot = backend.state().find("timeslots", "time_slot_id", "701");
        contract.add("started_datetime", slot.get("start_datetime"));
        contract.add("finished_datetime", slot.get("finish_datetime"));
        contract.addProperty("started_location_id", 1001);
        JsonArray orders = new JsonArray();
        for (int id : orderIds) {
            orders.add(id);
        }
        contract.add("orders", orders);
        backend.state().list("contracts").add(contract);
        return contract;
    }

    /** The texts that the list shows, laid out as on a screen. */
    public static String texts(View view) {
        if (view instanceof RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, 1080, 20000);
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
