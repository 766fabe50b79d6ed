package com.zenberel.delivery.ui.order_batch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import app.appconfig.AppConfigRepository;

import com.zenberel.delivery.AppTest;
import com.zenberel.delivery.ui.orders.OrdersActivity;
import com.zenberel.delivery.ui.orders.list.order_batch.OrderBatchViewItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import br.delivery.R;
import ru.mibetec.model.appconfig.server.local.OrderBatchesListVisibilityMode;

/**
 * A batch's details and taking it. The working courier taps the seed's batch 601 on the
 * orders screen's batches tab, taps the accept button and confirms the warning.
 */
public class OrderBatchDetailsTest extends AppTest {

    @Test
    public void courierOpensAnAvailableBatchAndTakesIt() {
        backend().state().courierById(101).addProperty("is_working", true);
        logIn();
        // the server's config (batches in a list of their own), as the login screens load it
        AppConfigRepository config = get(AppConfigRepository.class);
        config.getServerConfigResource().refresh();
        waitUntil(() -> config.getServerConfig().getOrderBatchesListVisibilityMode() == OrderBatchesListVisibilityMode.TWO_SEPARATE_LISTS);
        ActivityController<OrdersActivity> orders = Robolectric.buildActivity(OrdersActivity.class).setup();
        idle();
        orders.get().showPage(OrdersActivity.PageType.AVAILABLE_BATCHES);
        row(orders.get().getWindow().getDecorView(), item -> item instanceof OrderBatchViewItem
                && ((OrderBatchViewItem) item).getOrderBatchId() == 601L).performClick();
        // The batch's screen covers the orders screen, which stops following the list of batches. Left going,
        // the batch's load refreshed the list, whose answer had the screen load the batch again, and so on: an
        // answer of that round that came after the batch was taken showed it available again
        orders.pause().stop();
        OrderBatchDetailsActivity activity = launch(OrderBatchDetailsActivity.class, nextStartedActivity());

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
