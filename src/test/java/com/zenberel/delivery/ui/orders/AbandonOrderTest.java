package com.zenberel.delivery.ui.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonArray;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import br.delivery.R;

/**
 * Abandoning an order: on the screen of an order the courier has taken, the abandon row
 * opens AbandonOrderView with the stand-in's reasons (order-abandon-reasons); sending with a
 * reason (abandon-order) gives the order back and the active list drops it. With no reasons to
 * choose from, nothing is sent.
 */
public class AbandonOrderTest extends OrderScreenTest {

    @Test
    public void courierAbandonsATakenOrderWithAReason() {
        Dialog form = openAbandonForm();
        Spinner reasons = form.findViewById(R.id.abandonReasonView);
        waitUntil(() -> reasons.getCount() == 3);
        reasons.setSelection(1);
        idle();
        ((EditText) form.findViewById(R.id.commentEditText)).setText("Tyre is flat");
        form.findViewById(R.id.sendButton).performClick();

        waitUntil(() -> "Abandon order success".equals(alertText()));
        assertEquals("available", order("5101").get("status").getAsString());
        assertTrue(order("5101").get("courier_id").isJsonNull());
        assertEquals("12", order("5101").get("_abandon_reason_id").getAsString());
        confirmAlert();
        waitUntil(() -> app().getAuthorizationManager().getCourier().getActiveOrders().getOrder("5101") == null);
    }

    @Test
    public void withoutReasonsNothingIsSent() {
        // the stand-in offers no reasons: the form, which sends only with a reason, does not open
        JsonArray offered = backend().state().list("order_abandon_reasons");
        while (offered.size() > 0) {
            offered.remove(0);
        }
        openAbandonRow();

        waitUntil(() -> "Abandon reasons list update fail".equals(alertText()));
        assertFalse(order("5101").has("_abandon_reason_id"));
        assertEquals("active", order("5101").get("status").getAsString());
    }

    /** Opens the courier's order 5101 and taps its abandon row; the form comes once the reasons loaded. */
    private Dialog openAbandonForm() {
        openAbandonRow();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.sendButton) != null);
        return ShadowDialog.getLatestDialog();
    }

    private void openAbandonRow() {
        OrderDetailsActivity screen = openOrder("5101");
        RecyclerView information = screen.findViewById(R.id.recyclerView);
        waitUntil(() -> { // the order's rows, laid out as on a screen
            information.measure(0, 0);
            information.layout(0, 0, 1000, 4000);
            return information.findViewById(R.id.abandonButton) != null;
        });
        information.findViewById(R.id.abandonButton).performClick();
    }
}
