package com.zenberel.delivery.ui.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.net.Uri;

import com.zenberel.delivery.AppTest;

import org.junit.Test;

import br.delivery.R;
import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.ui.bottom_panel.BottomPanel;

/**
 * Viewing an order: one order opens in OrderDetailsActivity (orders -> SingleOrderRequest) from the list's
 * intent and from its courier-app link; its map shows below the panel.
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
        // the screen reads the order's earnings (the stand-in's 18.50, shown in its payment row) and its first point's time window
        assertEquals(0, new java.math.BigDecimal("18.50").compareTo(screen.order.getTotalCost()));
        assertNotNull(screen.order.getAddresses().get(0).getCourierStartDateTime());
        assertFalse(screen.isFinishing());
        waitUntil(() -> hasText(screen.findViewById(R.id.paymentCell), "R$ 18,5"));

        // the courier drags the panel down to the order's map, which the screen pads to the panel
        BottomPanel panel = screen.findViewById(R.id.bottomPanel);
        panel.collapse(false);
        idle();
        assertEquals(BottomPanel.Position.COLLAPSED, panel.getPosition());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void ownOrderOpensFromItsLink() {
        logIn();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(get(Country.class).getBaseServiceUrl() + "/courier-app-links/orders/5004"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // the system hands the link to the activity that the manifest names for it
        assertEquals(OrderDetailsActivity.class.getName(), app().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        link.setClass(app(), OrderDetailsActivity.class);

        OrderDetailsActivity screen = launch(OrderDetailsActivity.class, link);

        waitUntil(() -> screen.order != null);
        assertEquals("5004", screen.order.getId());
    }
}
