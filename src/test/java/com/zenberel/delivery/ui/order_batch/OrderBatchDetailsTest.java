package com.zenberel.delivery.ui.order_batch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.zenberel.delivery.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import br.delivery.R;

/**
 * A batch's details and taking it. The orders screen opens OrderBatchDetailsActivity with
 * the intent it builds; the courier taps the accept button and confirms the warning.
 */
public class OrderBatchDetailsTest extends AppTest {

    @Test
    public void courierOpensAnAvailableBatchAndTakesIt() {
        logIn();
        OrderBatchDetailsActivity activity = launch(OrderBatchDetailsActivity.class,
                OrderBatchDetailsActivity.Launcher.createIntent(app(), 601L, "refresh-1"));

        Button accept = activity.findViewById(R.id.primaryActionButton);
        waitUntil(() -> accept.getVisibility() == View.VISIBLE && accept.getText().length() > 0);
        // Opening an available batch is logged with the list's refresh id
        waitUntil(() -> batch601().has("viewed_by"));

        accept.performClick();
        Dialog warning = ShadowDialog.getLatestDialog();
        warning.findViewById(R.id.positiveButton).performClick();

        waitUntil(() -> "active".equals(batch601().get("status").getAsString()));
        assertEquals("active", backend().state().find("orders", "order_id", "5001").get("status").getAsString());
        // The screen now offers to abandon the taken batch
        Button abandon = activity.findViewById(R.id.dangerActionButton);
        waitUntil(() -> abandon.getVisibility() == View.VISIBLE);
        assertTrue(ShadowDialog.getLatestDialog() != warning);
    }

    /**
     * Another courier's batch is not shown: the screen says it is gone and closes on OK.
     */
    @Test
    public void anotherCouriersBatchIsUnavailable() {
        logIn();
        batch601().addProperty("status", "active");
        batch601().addProperty("courier_id", 102);
        OrderBatchDetailsActivity activity = launch(OrderBatchDetailsActivity.class,
                OrderBatchDetailsActivity.Launcher.createIntent(app(), 601L, null));

        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.order_batch_details_warning_not_found),
                ((android.widget.TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.positiveButton).performClick();
        assertTrue(activity.isFinishing());
    }

    private com.google.gson.JsonObject batch601() {
        return backend().state().find("order_batches", "order_batch_id", "601");
    }
}
