package com.zenberel.delivery.ui.timeslots.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenberel.delivery.AppTest;
import com.zenberel.delivery.ui.timeslots.TimeslotsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import br.delivery.R;

/**
 * Job 45: booking a timeslot. The timeslots screen opens a slot with the intent that a push or app
 * link builds; the courier takes it on its details and continues from its start place (slot 703
 * has one, Trianon-Masp, chosen for the courier).
 */
public class TimeslotBookingTest extends AppTest {

    @Test
    public void courierBooksASlotFromItsDetails() {
        logIn();
        TimeslotsActivity activity = bookThroughTheScreens(703L);

        waitUntil(() -> slot("703").getAsJsonArray("booked_courier_ids").size() == 1);
        JsonObject contract = backend().state().find("contracts", "time_slot_id", "703");
        assertEquals(101, contract.get("courier_id").getAsInt());
        assertEquals(1002, contract.get("started_location_id").getAsInt());
    }

    /**
     * The stand-in refuses a slot overlapping one the courier has booked, and the screen says why.
     */
    @Test
    public void anOverlappingSlotIsRefusedWithItsReason() {
        logIn();
        slot("702").getAsJsonArray("booked_courier_ids").add(101);
        TimeslotsActivity activity = bookThroughTheScreens(703L);

        waitUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView message = dialog == null ? null : dialog.findViewById(R.id.message);
            return message != null && message.getText().toString().equals(
                    activity.getString(R.string.time_slot_intersect_with_contracts));
        });
        assertTrue(slot("703").getAsJsonArray("booked_courier_ids").isEmpty());
    }

    private TimeslotsActivity bookThroughTheScreens(long slotId) {
        TimeslotsActivity activity = launch(TimeslotsActivity.class, TimeslotsActivity.Companion.createIntent(app(), slotId, null));
        waitUntil(() -> {
            LinearLayout buttons = activity.findViewById(R.id.buttons);
            return buttons != null && buttons.getChildCount() > 0;
        });
        ((LinearLayout) activity.findViewById(R.id.buttons)).getChildAt(0).performClick();
        waitUntil(() -> {
            View cont = activity.findViewById(R.id.continue_button_container);
            return cont != null && cont.getVisibility() == View.VISIBLE;
        });
        activity.findViewById(R.id.continue_button).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        if (confirm != null && confirm.isShowing() && confirm.findViewById(R.id.positiveButton) != null) {
            confirm.findViewById(R.id.positiveButton).performClick();
        }
        return activity;
    }

    private JsonObject slot(String id) {
        return backend().state().find("timeslots", "time_slot_id", id);
    }
}
