package com.zenberel.delivery.ui.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import com.zenberel.delivery.ui.camera.CameraActivity;

import br.delivery.R;

import org.junit.Test;

import ru.mibetec.model.order.local.Order;

/**
 * Taking an order: the order screen's main button, as the available list opens it, bids on an available
 * order (add-order-bid), which makes it the courier's; on an order that the courier's bid is
 * placed on (the stand-in's 5251) it cancels the bid (cancel-order-bid), which gives it back. An order
 * taken from the available tab (5005, as the stand-in has it) is carried through its points to completion.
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

    @Test
    public void orderTakenFromTheAvailableTabIsCarriedToCompletion() throws Exception {
        // the available tab lists the orders around a working courier
        backend().state().courierById(101).addProperty("is_working", true);
        locate();
        OrderDetailsActivity screen = openFromList(OrdersActivity.PageType.AVAILABLE_ORDERS, "5005");
        screen.findViewById(R.id.orderActionBtn).performClick();
        waitUntil(() -> screen.getString(R.string.accept_complete).equals(alertText()));
        confirmAlert();

        departAndArrive(screen, "9009");
        checkInByCode(screen);
        enterInAlert("3507");
        waitUntil(() -> screen.order.getAddress("9009").isFinished());
        departAndArrive(screen, "9010");
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        screen.findViewById(R.id.orderActionBtn).performClick();
        takePhoto(screen, waitForStarted(CameraActivity.class));
        waitUntil(() -> screen.order.getType() == Order.Type.COMPLETED);
        assertEquals("completed", order("5005").get("status").getAsString());
    }

    private OrderDetailsActivity fromList(String orderId) {
        OrderDetailsActivity screen = launch(OrderDetailsActivity.class, OrderDetailsActivity.createListIntent(app(), orderId));
        waitUntil(() -> screen.order != null);
        return screen;
    }
}
