package com.zenberel.delivery.ui.orders;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import br.delivery.R;

import org.junit.Test;

/**
 * Starting a point and marking the arrival: on an active order the main button starts the first point (start-point-execution) and,
 * once started, marks the arrival there (set-point-arrival); the stand-in's point follows.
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
    }
}
