package com.zenberel.delivery.ui.orders;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import br.delivery.R;

import org.junit.Test;

/**
 * Starting a point and marking the arrival: on an active order the main button starts the first point (start-point-execution) and,
 * once started, marks the arrival there (set-point-arrival); the stand-in's point follows, and the app tells whether
 * the arrival fell within the point's window.
 */
public class ExecutePointTest extends OrderScreenTest {

    @Test
    public void courierStartsThePointAndArrives() {
        OrderDetailsActivity screen = openOrder("5004");

        screen.findViewById(R.id.orderActionBtn).performClick();
        waitUntil(() -> alertText() != null && alertText().startsWith(screen.getString(R.string.order_depart_dispatcher_client_notified)));
        assertTrue(point("5004", "9007").get("is_execution_started").getAsBoolean());
        confirmAlert();
        waitUntil(() -> screen.order.getAddress("9007").isExecutionStarted());

        screen.findViewById(R.id.orderActionBtn).performClick();
        waitUntil(() -> point("5004", "9007").has("arrival_datetime"));
        waitUntil(() -> screen.order.getAddress("9007").getArrivalDateTime() != null);
        assertNotNull(point("5004", "9007").get("visited_datetime"));
        // within the point's window: in time, and the order pays no waiting
        waitUntil(() -> screen.getString(R.string.set_point_arrival_no_compensation).equals(alertText()));
    }

    /** Arriving after the point's window (5001's first, long past) is outside the client's interval. */
    @Test
    public void aLateArrivalIsOutsideTheClientsInterval() {
        order("5001").addProperty("status", "active");
        order("5001").addProperty("courier_id", 101);
        point("5001", "9001").addProperty("is_execution_started", true);
        OrderDetailsActivity screen = openOrder("5001");

        screen.findViewById(R.id.orderActionBtn).performClick();
        waitUntil(() -> screen.getString(R.string.set_point_arrival_not_client_interval).equals(alertText()));
    }
}
