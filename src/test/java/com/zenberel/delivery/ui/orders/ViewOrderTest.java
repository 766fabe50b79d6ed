package com.zenberel.delivery.ui.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.net.Uri;

import com.zenberel.delivery.AppTest;

import org.junit.Test;

/**
 * Job 24: one order opens in OrderDetailsActivity (orders -> SingleOrderRequest) from the list's
 * intent and from its courier-app link.
 */
public class ViewOrderTest extends AppTest {

    @Test
    public void availableOrderOpensFromTheList() {
        logIn();

        OrderDetailsActivity screen = launch(OrderDetailsActivity.class,
                OrderDetailsActivity.createListIntent(app(), "5001"));

        waitUntil(() -> screen.order != null);
        assertEquals("5001", screen.order.getId());
        assertEquals(2, screen.order.getAddresses().size());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void ownOrderOpensFromItsLink() {
        logIn();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(backend().baseUrl() + "/courier-app-links/orders/5004"))
                .setClass(app(), OrderDetailsActivity.class);

        OrderDetailsActivity screen = launch(OrderDetailsActivity.class, link);

        waitUntil(() -> screen.order != null);
        assertEquals("5004", screen.order.getId());
    }
}
