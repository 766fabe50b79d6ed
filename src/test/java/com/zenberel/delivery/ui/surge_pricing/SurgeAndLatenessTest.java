/*
 * Checks how OrdersActivity reacts to courier data and to screen-notification pushes. screenPush
 * builds the data map a push would carry and hands it straight to ScreenNotificationService. The
 * resulting dialogs are found by their fragment tags, "lateness" and "first_order", and polled
 * with waitUntil because handling is asynchronous.
 */
package com.zenberel.delivery.ui.surge_pricing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenberel.delivery.AppTest;
import com.zenberel.delivery.cache.provider.ScreenNotificationService;
import com.zenberel.delivery.ui.firstorder.FirstOrderDialog;
import com.zenberel.delivery.ui.lateness.LatenessDetailsDialog;
import com.zenberel.delivery.ui.orders.OrderDetailsActivity;
import com.zenberel.delivery.ui.orders.OrdersActivity;

import org.junit.Test;

import java.time.Instant;
import java.util.HashMap;
import java.util.Map;

import br.delivery.R;

/**
 * Surge pricing and lateness: the orders screen shows the courier's surge pricing (earnings increase) above its tabs,
 * and a courier-late push opens the lateness details of the point, whose button opens the order; a first-order push
 * opens its dialog, which its button closes.
 */
public class SurgeAndLatenessTest extends AppTest {

    @Test
    public void ordersScreenShowsTheSurgePricing() {
        // Set before login, so the courier loaded at login carries 15.
        backend().state().courierById(101).addProperty("earnings_increased_percents", 15);
        logIn();
        OrdersActivity screen = launch(OrdersActivity.class);

        TextView surge = screen.findViewById(R.id.surgePricingTextView);
        // Polls until the view is shown and its text contains "15", which only happens once the
        // screen has loaded.
        waitUntil(() -> surge.isShown() && surge.getText().toString().contains("15"));
    }

    @Test
    public void courierLatePushOpensTheLatenessDetails() {
        JsonObject point = backend().state().find("orders", "order_id", "5004").getAsJsonArray("points").get(0).getAsJsonObject();
        // Moves the point's courier_finish_datetime 1200 seconds earlier; for example, 12:30:00Z
        // becomes 12:10:00Z.
        point.addProperty("courier_finish_datetime",
                Instant.parse(point.get("courier_finish_datetime").getAsString()).minusSeconds(1200).toString());
        logIn();
        OrdersActivity screen = launch(OrdersActivity.class);

        // The argument is spliced in after "screen_type":, so it supplies the quoted type and then
        // screen_params naming order 5004 and point 9007.
        screenPush("\"courier_late_popup\", \"screen_params\": {\"order_id\": \"5004\", \"point_id\": \"9007\"}");

        waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("lateness") != null);
        // requireView throws if the dialog has no view; the poll above waits only for the fragment
        // to exist.
        View dialog = ((LatenessDetailsDialog) screen.getSupportFragmentManager().findFragmentByTag("lateness")).requireView();
        assertTrue(((TextView) dialog.findViewById(R.id.latenessAddress)).getText().toString().contains("Rua Augusta, 1500"));
        dialog.findViewById(R.id.latenessOrderButton).performClick();
        // The button's effect is checked through the started intent's class name, without
        // launching OrderDetailsActivity.
        assertEquals(OrderDetailsActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstOrderPushOpensItsDialog() {
        logIn();
        OrdersActivity screen = launch(OrdersActivity.class);

        screenPush("\"courier_first_assign_popup\"");
        waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("first_order") != null);
        Button ok = ((FirstOrderDialog) screen.getSupportFragmentManager().findFragmentByTag("first_order"))
            .requireView().findViewById(R.id.firstOrderDismissButton);
        // The dismiss button must carry the app's R.string.ok label.
        assertEquals(screen.getString(R.string.ok), ok.getText().toString());
        ok.performClick();
        // Clicking it removes the fragment, and the poll waits until the tag no longer resolves.
        waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("first_order") == null);
    }

    /** A push that shows the screen notification of that type (its JSON, with any screen_params after it). */
    private void screenPush(String screenType) {
        Map<String, String> push = new HashMap<>();
        push.put("body", "Screen");
        push.put("execution_type", "immediately");
        push.put("processing_priority", "default");
        // Produces {"action_type": "screen_type", "screen_type": <screenType>}. With
        // "\"courier_first_assign_popup\"" the type is a plain JSON string.
        push.put("action", "{\"action_type\": \"screen_type\", \"screen_type\": " + screenType + "}");
        get(ScreenNotificationService.class).handleNotification(app(), push).subscribe();
    }
}
