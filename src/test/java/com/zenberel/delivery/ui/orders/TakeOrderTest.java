package com.zenberel.delivery.ui.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import br.delivery.R;

import org.junit.Test;

/**
 * Taking an order: the order screen's main button, as the available list opens it, bids on an available
 * order (add-order-bid), which makes it the courier's; on an order that the courier's bid is
 * placed on (the stand-in's 5251) it cancels the bid (cancel-order-bid), which gives it back.
 */
public class TakeOrderTest extends OrderScreenTest {

    @Test
    public void courierTakesAnOrderAndCancelsTheBid() {
        logIn();
        OrderDetailsActivity screen = fromList("5001");

        screen.findViewById(R.id.orderActionBtn).performClick();
        waitUntil(() -> screen.getString(R.string.accept_complete).equals(alertText()));
        assertEquals("active", order("5001").get("status").getAsString());
        assertEquals(101, order("5001").get("courier_id").getAsInt());
        waitUntil(() -> app().getAuthorizationManager().getCourier().getActiveOrders().getOrder("5001") != null);
        confirmAlert();

        OrderDetailsActivity bid = fromList("5251");
        waitUntil(() -> bid.getString(R.string.cancel_accept).equals(
                ((TextView) bid.findViewById(R.id.tvButtonNav)).getText().toString()));
        bid.findViewById(R.id.orderActionBtn).performClick();
        waitUntil(() -> bid.getString(R.string.reject_complete).equals(alertText()));
        assertEquals("available", order("5251").get("status").getAsString());
        assertTrue(order("5251").get("courier_id").isJsonNull());
        assertFalse(order("5251").get("is_accepted").getAsBoolean());
    }

    private OrderDetailsActivity fromList(String orderId) {
        OrderDetailsActivity screen = launch(OrderDetailsActivity.class, OrderDetailsActivity.createListIntent(app(), orderId));
        waitUntil(() -> screen.order != null);
        return screen;
    }
}
