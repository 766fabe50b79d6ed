package ru.mibetec.ui.checkin_issues;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioGroup;

import com.google.gson.JsonObject;
import com.zenberel.delivery.AppTest;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicBoolean;

import app.orders.state.OrdersRepository;
import br.delivery.R;

/**
 * Failed delivery: the check-in issues screen of an active order's point shows the
 * stand-in's issues, and submitting one without fields commits the failed delivery there.
 */
public class CheckInIssuesTest extends AppTest {

    @Test
    public void chosenIssueCommitsTheFailedDelivery() {
        logIn();
        activeOrders();
        // what CheckInIssuesActivity.start puts in its intent
        Intent intent = new Intent(app(), CheckInIssuesActivity.class)
            .putExtra("order_id", "5101").putExtra("address_id", "9102");
        CheckInIssuesActivity activity = launch(CheckInIssuesActivity.class, intent);

        waitUntil(() -> {
            RadioGroup issues = activity.findViewById(R.id.issuesGroup);
            return issues != null && issues.getChildCount() == 3;
        });
        RadioGroup issues = activity.findViewById(R.id.issuesGroup);
        issues.getChildAt(2).performClick(); // "Wrong address": no fields to ask for
        activity.findViewById(R.id.submitButton).performClick();

        JsonObject order = backend().state().find("orders", "order_id", "5101");
        JsonObject point = order.getAsJsonArray("points").get(1).getAsJsonObject();
        waitUntil(() -> point.has("_failed_delivery"));
        assertEquals(3, point.getAsJsonObject("_failed_delivery").get("checkin_issue_id").getAsInt());
        assertTrue(point.get("is_finished").getAsBoolean());
    }

    /** Loads the courier's active orders into the app's cache, as the orders screen does. */
    private void activeOrders() {
        AtomicBoolean loaded = new AtomicBoolean();
        get(OrdersRepository.class).getActiveOrders().subscribe(orders -> loaded.set(true));
        waitUntil(loaded::get);
    }
}
