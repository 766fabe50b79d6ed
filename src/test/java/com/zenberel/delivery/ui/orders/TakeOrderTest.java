package com.zenberel.delivery.ui.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.delivery.R;

import org.junit.Test;

/**
 * Taking an order: the order screen's main button bids on an available order (add-order-bid), which makes
 * it the courier's; cancelling the bid (cancel-order-bid) gives it back.
 */
public class TakeOrderTest extends OrderScreenTest {

    @Test
    public void courierTakesAnOrderAndCancelsTheBid() {
        OrderDetailsActivity screen = openOrder("5001");

        screen.findViewById(R.id.orderActionBtn).performClick();
        waitUntil(() -> screen.getString(R.string.accept_complete).equals(alertText()));
        assertEquals("active", order("5001").get("status").getAsString());
        assertEquals(101, order("5001").get("courier_id").getAsInt());
        waitUntil(() -> app().getAuthorizationManager().getCourier().getActiveOrders().getOrder("5001") != null);
        confirmAlert();

        screen.orderActions.refreshOrder(screen, "5001");
        waitUntil(() -> screen.getString(R.string.reject_complete).equals(alertText()));
        assertEquals("available", order("5001").get("status").getAsString());
        assertTrue(order("5001").get("courier_id").isJsonNull());
    }
}
