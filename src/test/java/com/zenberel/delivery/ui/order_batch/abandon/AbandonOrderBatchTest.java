/*
 * Drives the abandonment of batch 602 through the real screens and checks the result on the
 * backend's state, not only on the UI. Order matters: logIn comes first, the details screen is
 * launched from the intent that the row's click started, and each dialog is answered before the
 * next step. The batch602 helper looks the record up anew on each call, so every assertion sees
 * the batch's current status.
 */
package com.zenberel.delivery.ui.order_batch.abandon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenberel.delivery.AppTest;
import com.zenberel.delivery.ui.order_batch.OrderBatchDetailsActivity;
import com.zenberel.delivery.ui.orders.OrdersActivity;
import com.zenberel.delivery.ui.orders.list.order_batch.OrderBatchViewItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import br.delivery.R;

/**
 * Abandoning a taken batch. From the batch's details, opened from the orders screen's
 * active tab (the seed's 602 is the courier's), the courier taps abandon, confirms, and on the reasons screen submits first without a reason
 * (the check is shown), then with one.
 */
public class AbandonOrderBatchTest extends AppTest {

    @Test
    public void courierAbandonsATakenBatchOnlyWithAReason() {
        logIn();
        OrdersActivity orders = launch(OrdersActivity.class);
        orders.showPage(OrdersActivity.PageType.ACTIVE);
        row(orders.getWindow().getDecorView(), item -> item instanceof OrderBatchViewItem
                && ((OrderBatchViewItem) item).getOrderBatchId() == 602L).performClick();
        OrderBatchDetailsActivity activity = launch(OrderBatchDetailsActivity.class, nextStartedActivity());
        TextView abandon = activity.findViewById(R.id.dangerActionButton);
        // set by the presenter once the batch is shown
        waitUntil(() -> abandon.getVisibility() == View.VISIBLE && abandon.getText().length() > 0);
        abandon.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();

        // The reasons list appears inside the same details activity once the confirmation is
        // answered. The test therefore polls this activity for it and does not wait for a new
        // screen.
        waitUntil(() -> activity.findViewById(R.id.reasonsRecyclerView) != null);
        RecyclerView list = activity.findViewById(R.id.reasonsRecyclerView);
        // The three reasons must be loaded first. Otherwise the empty submit below could fail for
        // a reason other than having no reason selected.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);

        activity.findViewById(R.id.abandonButton).performClick();
        Dialog check = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.order_batch_details_abandon_reasons_nothing_selected_error),
                ((TextView) check.findViewById(R.id.message)).getText().toString());
        // A refused submit sends nothing, so the batch is still active on the backend.
        assertEquals("active", batch602().get("status").getAsString());
        check.findViewById(R.id.positiveButton).performClick();

        // The list is not laid out on its own here. Without measure and layout,
        // findViewHolderForAdapterPosition finds no holder for position 0 and the click below
        // fails.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        activity.findViewById(R.id.abandonButton).performClick();

        // Abandoning frees both the batch and its order 5004.
        waitUntil(() -> "available".equals(batch602().get("status").getAsString()));
        assertEquals("available", backend().state().find("orders", "order_id", "5004").get("status").getAsString());
        // The success message is a new dialog, distinct from the earlier check. Its OK closes the
        // details screen.
        waitUntil(() -> ShadowDialog.getLatestDialog() != check);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertTrue(activity.isFinishing());
    }

    private com.google.gson.JsonObject batch602() {
        return backend().state().find("order_batches", "order_batch_id", "602");
    }
}
