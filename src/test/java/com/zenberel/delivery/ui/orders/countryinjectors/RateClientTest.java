package com.zenberel.delivery.ui.orders.countryinjectors;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.zenberel.delivery.AppTest;
import com.zenberel.delivery.ui.orders.OrderDetailsActivity;

import org.junit.Test;

import br.delivery.R;

/**
 * Rating the client: the rating tab of a completed order's screen, opened with the intent
 * OrderDetailsActivity.createOrderIntent builds, sends the tapped stars and the comment to the
 * stand-in.
 */
public class RateClientTest extends AppTest {

    @Test
    public void ratingIsSent() {
        logIn();
        OrderDetailsActivity activity = launch(OrderDetailsActivity.class,
            OrderDetailsActivity.createOrderIntent(app(), "5003"));
        TabLayout tabs = activity.findViewById(R.id.pageIndicator);
        waitUntil(() -> tabs.getTabCount() == 4); // the order is loaded
        tabs.getTabAt(0).select(); // the rating tab comes first for a completed order
        waitUntil(() -> activity.findViewById(R.id.rateSelectView) != null);

        ViewGroup stars = activity.findViewById(R.id.rateSelectView);
        stars.getChildAt(3).performClick();
        ((EditText) activity.findViewById(R.id.commentEditText)).setText("Polite");
        activity.findViewById(R.id.rateButton).performClick();

        JsonObject order = backend().state().find("orders", "order_id", "5003");
        waitUntil(() -> order.has("_client_rating"));
        assertEquals(4, order.get("_client_rating").getAsInt());
        assertEquals("Polite", order.get("_client_rating_comment").getAsString());
    }
}
