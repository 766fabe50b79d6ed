package ru.mibetec.ui.checkin_issues;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;


import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenberel.delivery.AppTest;
import com.zenberel.delivery.ui.orders.OrderDetailsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicBoolean;

import app.orders.state.OrdersRepository;
import br.delivery.R;
import ru.mibetec.base.ui.base.BaseLinearLayout;

/**
 * Failed delivery: the check-in issues screen of an active order's point shows the
 * stand-in's issues, and submitting one without fields commits the failed delivery there (one it
 * refuses leaves the screen open to retry); from
 * the order screen, an issue that asks for a return leads to the return options, whose address,
 * time and submit reach the stand-in's failed delivery.
 */
public class CheckInIssuesTest extends AppTest {

    @Test
    public void chosenIssueCommitsTheFailedDelivery() {
        CheckInIssuesActivity activity = openIssues();
        RadioGroup issues = activity.findViewById(R.id.issuesGroup);
        issues.getChildAt(2).performClick(); // "Wrong address": no fields to ask for
        activity.findViewById(R.id.submitButton).performClick();

        JsonObject order = backend().state().find("orders", "order_id", "5101");
        JsonObject point = order.getAsJsonArray("points").get(1).getAsJsonObject();
        waitUntil(() -> point.has("_failed_delivery"));
        assertEquals(3, point.getAsJsonObject("_failed_delivery").get("checkin_issue_id").getAsInt());
        assertTrue(point.get("is_finished").getAsBoolean());
    }

    @Test
    public void refusedIssueLeavesTheScreenOpenToRetry() {
        CheckInIssuesActivity activity = openIssues();
        backend().state().list("checkin_issues").remove(2); // the stand-in no longer knows "Wrong address"
        ((RadioGroup) activity.findViewById(R.id.issuesGroup)).getChildAt(2).performClick();
        activity.findViewById(R.id.submitButton).performClick();

        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(((BaseLinearLayout) activity.findViewById(R.id.contentLayout)).getBlockTouches());
    }

    @Test
    public void returnOptionsFromTheOrderCommitTheReturn() {
        // as finishing the first point and arriving at the second leave the order
        backend().state().object("client_config").addProperty("checkin_location_check_type", "none");
        JsonArray points = backend().state().find("orders", "order_id", "5101").getAsJsonArray("points");
        points.get(0).getAsJsonObject().addProperty("is_finished", true);
        JsonObject point = points.get(1).getAsJsonObject();
        point.addProperty("is_execution_started", true);
        point.addProperty("arrival_datetime", backend().state().now());
        logIn();
        locate();
        OrderDetailsActivity order = launch(OrderDetailsActivity.class, OrderDetailsActivity.createOrderIntent(app(), "5101"));
        TextView fail = order.findViewById(R.id.secondaryActionBtn);
        waitUntil(() -> fail.getVisibility() == View.VISIBLE && fail.getText().toString().equals(order.getString(R.string.fail_to_deliver_button)));
        fail.performClick();
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = nextStartedActivity()) != null
            && started[0].getComponent().getClassName().equals(CheckInIssuesActivity.class.getName()));
        CheckInIssuesActivity activity = launch(CheckInIssuesActivity.class, started[0]);

        View options = returnOptions(activity); // "Recipient not at the address": a return address and time
        ViewGroup bar = options.findViewById(R.id.toolbar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) {
                bar.getChildAt(i).performClick(); // the back arrow: back to the issues
            }
        }
        waitUntil(() -> activity.findViewById(R.id.timeInputLayout) == null && activity.findViewById(R.id.issuesGroup) != null);
        options = returnOptions(activity);
        Button submit = options.findViewById(R.id.submitButton);
        assertEquals(activity.getString(R.string.fail_delivery_screen_title), submit.getText().toString());
        assertEquals(activity.getString(R.string.fail_delivery_return_time_hint),
            String.valueOf(((TextInputLayout) options.findViewById(R.id.timeInputLayout)).getHint()));

        options.findViewById(R.id.addressInput).performClick();
        waitUntil(() -> activity.findViewById(R.id.searchInput) != null);
        pickAddress(activity.getWindow().getDecorView(), "Rua Aug", "Rua Augusta");
        waitUntil(() -> activity.findViewById(R.id.timeInput) != null);
        activity.findViewById(R.id.timeInput).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.setButton) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.setButton).performClick(); // the time picker's dialog
        waitUntil(() -> activity.findViewById(R.id.timeInput) != null
            && ((TextView) activity.findViewById(R.id.timeInput)).length() > 0);
        ((View) activity.findViewById(R.id.inputLinearLayout).getParent()).findViewById(R.id.submitButton).performClick();

        waitUntil(() -> point.has("_failed_delivery"));
        JsonObject failure = point.getAsJsonObject("_failed_delivery");
        assertEquals(1, failure.get("checkin_issue_id").getAsInt());
        assertTrue(failure.get("return_address").getAsString().startsWith("Rua Augusta"));
        assertTrue(failure.has("return_start_datetime") && failure.has("return_finish_datetime"));
        waitUntil(activity::isFinishing);
    }

    /** Opens the issues screen of the active order 5101's second point, once its three issues show. */
    private CheckInIssuesActivity openIssues() {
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
        return activity;
    }

    /** Picks the first issue on the issues screen and goes on to its return options. */
    private View returnOptions(CheckInIssuesActivity activity) {
        waitUntil(() -> {
            RadioGroup issues = activity.findViewById(R.id.issuesGroup);
            return issues != null && issues.getChildCount() == 3;
        });
        ((RadioGroup) activity.findViewById(R.id.issuesGroup)).getChildAt(0).performClick();
        activity.findViewById(R.id.submitButton).performClick();
        waitUntil(() -> activity.findViewById(R.id.inputLinearLayout) != null);
        return (View) activity.findViewById(R.id.inputLinearLayout).getParent();
    }

    /** Loads the courier's active orders into the app's cache, as the orders screen does. */
    private void activeOrders() {
        AtomicBoolean loaded = new AtomicBoolean();
        get(OrdersRepository.class).getActiveOrders().subscribe(orders -> loaded.set(true));
        waitUntil(loaded::get);
    }
}
