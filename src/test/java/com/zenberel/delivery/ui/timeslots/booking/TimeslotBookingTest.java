package com.zenberel.delivery.ui.timeslots.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenberel.delivery.AppTest;
import com.zenberel.delivery.model.di.gateways.ContractRepository;
import com.zenberel.delivery.model.timeslots.TimeslotsRepository;
import com.zenberel.delivery.model.timeslots.local.TimeslotDetails;
import com.zenberel.delivery.ui.timeslots.TimeslotsActivity;
import com.zenberel.delivery.ui.timeslots.details.ShiftDetails;
import com.zenberel.delivery.ui.timeslots.details.TimeslotDetailsArg;
import com.zenberel.delivery.ui.timeslots.details.TimeslotDetailsMapper;
import com.zenberel.delivery.ui.timeslots.list.TimeslotsListFragment;
import com.zenberel.delivery.ui.timeslots.repeat_booking.TimeslotRepeatBookingFragment;
import com.zenberel.delivery.ui.timeslots.repeat_booking.calendar.DayView;

import org.joda.time.LocalDate;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.data.room.provider.Clock;
import app.ui.di.VehicleProviderContract;
import br.delivery.R;
import ru.mibetec.base.ui.base.ScreenAnimation;

/**
 * Booking a timeslot. The slot's details screen runs on the map engine, so the test opens
 * the booking screen that it opens, in the timeslots screen, and continues from the start place
 * (slot 703 has one, Trianon-Masp).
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

        // once the success message is closed (its OK, or already closed under Robolectric), the day's
        // list is back (the list is the screen's root here)
        Dialog[] success = new Dialog[1];
        waitUntil(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (hasText(dialog.getWindow().getDecorView(), activity.getString(R.string.success))) {
                    success[0] = dialog;
                }
            }
            return success[0] != null;
        });
        if (success[0].isShowing()) {
            success[0].findViewById(R.id.positiveButton).performClick();
        }
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.rootView) instanceof TimeslotsListFragment);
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

    /**
     * Repeat booking of a booked slot (701, its start place 1001), reached as a contract reminder
     * push opens the slot: the timeslots screen finds the courier's contract on it and shows its
     * details by contract, whose footer offers repeat while the slot has similar ones (704, the next
     * day) and a start place. The repeat screen that the button pushes books the day picked. Both
     * start late in the day, so that the calendar offers 704 on the region's day, not the UTC one.
     */
    @Test
    public void aBookedSlotIsRepeatedOnASimilarDay() {
        logIn();
        startLateInItsDay("701");
        startLateInItsDay("704");
        slot("701").getAsJsonArray("booked_courier_ids").add(101);
        com.zenberel.delivery.ui.contract.RouteTest.activeContract(backend());
        TimeslotsActivity activity = launch(TimeslotsActivity.class, TimeslotsActivity.Companion.createIntent(app(), null, day("701")));
        TimeslotsRepository slots = get(TimeslotsRepository.class);
        waitUntil(() -> !slots.getSchedule().getUpcomingContracts().isEmpty());
        TimeslotDetailsMapper mapper = new TimeslotDetailsMapper(get(Clock.class), get(ContractRepository.class),
                slots, get(VehicleProviderContract.class));
        io.reactivex.observers.TestObserver<ShiftDetails> loaded = mapper.load(TimeslotDetailsArg.Companion.from(
                slots.getSchedule().getUpcomingContracts().get(0).getTimeSlotContractId())).test();
        waitUntil(() -> loaded.valueCount() + loaded.errorCount() > 0);
        ShiftDetails details = loaded.values().get(0);
        assertTrue(details.getStatus() instanceof TimeslotDetails.Status.Active);
        assertTrue(details.getHasSimilarTimeslots() && details.getStartGeoKeyPoint() != null);

        activity.pushFragment(TimeslotRepeatBookingFragment.Factory.newInstance(701L), null, ScreenAnimation.NONE);
        // the calendar shows the month of 701's day (its work time written then): 704's day may begin the next
        waitUntil(() -> activity.findViewById(R.id.dateTitle) != null && ((TextView) activity.findViewById(R.id.dateTitle)).length() > 0);
        if (day("704").getDayOfMonth() == 1) {
            activity.findViewById(R.id.nextMonthButton).performClick();
        }
        View[] day = new View[1];
        waitUntil(() -> (day[0] = dayView(activity.getWindow().getDecorView(), day("704"))) != null && day[0].isClickable());
        day[0].performClick();
        View book = activity.findViewById(R.id.bookingButton);
        waitUntil(book::isEnabled);
        book.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        waitUntil(() -> slot("704").getAsJsonArray("booked_courier_ids").size() == 1);
        assertEquals(1001, backend().state().find("contracts", "time_slot_id", "704").get("started_location_id").getAsInt());
    }

    private static View dayView(View view, LocalDate day) {
        if (view instanceof DayView && ((DayView) view).getDay().equals(day)) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = dayView(((android.view.ViewGroup) view).getChildAt(i), day);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The day's list, then the booking screen pushed over it as the slot's details open it for the chosen start place (Trianon-Masp, 1002). */
    private TimeslotsActivity bookThroughTheScreens(long slotId) {
        // the slot asks for a start place only
        slot(String.valueOf(slotId)).addProperty("need_only_started_geo_keypoint", true);
        TimeslotsActivity activity = launch(TimeslotsActivity.class,
                TimeslotsActivity.Companion.createIntent(app(), null, day(String.valueOf(slotId))));
        TimeslotsRepository slots = get(TimeslotsRepository.class);
        waitUntil(() -> slots.getSchedule().getTimeslot(slotId) != null);
        activity.pushFragment(TimeslotBookingFragment.Companion.newInstance(slotId, 1002L), null, ScreenAnimation.NONE);
        waitUntil(() -> {
            View cont = activity.findViewById(R.id.continue_button_container);
            return cont != null && cont.getVisibility() == View.VISIBLE;
        });
        activity.findViewById(R.id.continue_button).performClick();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        if (confirm != null && confirm.isShowing() && confirm.findViewById(R.id.positiveButton) != null) {
            confirm.findViewById(R.id.positiveButton).performClick();
        }
        return activity;
    }

    private JsonObject slot(String id) {
        return backend().state().find("timeslots", "time_slot_id", id);
    }

    /** The slot's day, the region's date of its start (the stand-in moves the seed's times on with the clock). */
    private LocalDate day(String id) {
        return LocalDate.parse(java.time.Instant.parse(slot(id).get("start_datetime").getAsString())
                .atZone(backend().state().zone(slot(id))).toLocalDate().toString());
    }

    /** Moves the slot, as long as it was, to start at 22:58 of its region's day, when the UTC date has turned. */
    private void startLateInItsDay(String id) {
        java.time.ZoneId zone = backend().state().zone(slot(id));
        java.time.Instant start = java.time.Instant.parse(slot(id).get("start_datetime").getAsString());
        java.time.Duration length = java.time.Duration.between(start, java.time.Instant.parse(slot(id).get("finish_datetime").getAsString()));
        java.time.ZonedDateTime late = start.atZone(zone).toLocalDate().atTime(22, 58).atZone(zone);
        slot(id).addProperty("start_datetime", late.toInstant().toString());
        slot(id).addProperty("finish_datetime", late.plus(length).toInstant().toString());
    }
}
