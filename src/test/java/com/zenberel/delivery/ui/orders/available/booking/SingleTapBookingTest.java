/*
 * Checks single-tap timeslot booking from the available orders. A working, located, logged-in
 * courier taps the booking button on the available-orders page, which adds the booking fragment.
 * Its number picker must start on the first time that VariantsRepository fetches, and accepting
 * that time must log an Intercom composer call for user 101 carrying the template message filled
 * with the time.
 */
package com.zenberel.delivery.ui.orders.available.booking;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.NumberPicker;

import androidx.fragment.app.Fragment;

import com.zenberel.delivery.AppTest;
import com.zenberel.delivery.ui.orders.OrdersActivity;
import com.zenberel.delivery.ui.orders.available.AvailableOrdersFragment;

import org.joda.time.DateTime;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import app.sync.di.VariantsRepository;
import br.delivery.R;
import ru.mibetec.base.formatter.date.DateFormatter;

/**
 * Single-tap booking of a timeslot, from the available orders: the working courier taps the booking
 * button, the panel offers the stand-in's route times (nice-routes-config), and accepting the
 * first opens the support chat's composer with the message for that time.
 */
public class SingleTapBookingTest extends AppTest {

    @Test
    public void theChosenTimeGoesToTheChatComposer() {
        // is_working is set on the backend before logIn, so the courier read at login is already
        // working.
        backend().state().courierById(101).addProperty("is_working", true);
        locate();
        logIn();
        OrdersActivity screen = launch(OrdersActivity.class);
        // The page is found by its type among the activity's fragments rather than through the
        // pager adapter.
        Fragment page = screen.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof AvailableOrdersFragment).findFirst().get();
        View book = page.requireView().findViewById(R.id.singleTapBookingButton);
        waitUntil(() -> book.getVisibility() == View.VISIBLE);

        book.performClick();
        // The booking fragment is added by tag to the page's child fragment manager, so
        // findFragmentByTag returns null until it appears.
        waitUntil(() -> page.getChildFragmentManager().findFragmentByTag("SingleTapBookingFragment") != null);
        View panel = page.getChildFragmentManager().findFragmentByTag("SingleTapBookingFragment").requireView();
        waitUntil(() -> panel.findViewById(R.id.picker) != null && panel.findViewById(R.id.picker).isShown());
        NumberPicker picker = panel.findViewById(R.id.picker);
        // The times are fetched again from the repository and formatted with DateFormatter's TIME
        // format, so the picker's selected label can be compared with the text of the first time.
        List<DateTime> times = get(VariantsRepository.class).fetchAvailableVariants().blockingGet();
        String first = get(DateFormatter.class).format(DateFormatter.Format.TIME, times.get(0));
        assertTrue(picker.getDisplayedValues()[picker.getValue()].equals(first));

        panel.findViewById(R.id.btn_accept).performClick();

        // The expected log line is the template with {until} replaced by the chosen time, matched
        // exactly.
        String message = app().getString(R.string.single_tap_booking_message_template).replace("{until}", first);
        assertTrue(ShadowLog.getLogsForTag("Intercom").stream()
                .anyMatch(log -> log.msg.equals("composer for user 101: " + message)));
    }
}
