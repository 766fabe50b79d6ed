/*
 * Each test seeds or edits the backend JSON from backend().state(), then calls open(), which logs
 * in, loads the active orders into OrdersRepository's cache and launches EditOrderActivity with
 * the cached order 5101. The tests then click the fragment's views, found by tags such as
 * "address1_address" and "address1_time", and look up the picker fragments with find, which
 * searches nested fragment managers. The presenter's private fields (draft, validationResult,
 * SelectAddressPresenter's pinState) are read by reflection through get. Results are checked both
 * in the backend state and in the app's cache or draft.
 */
package ru.mibetec.ui.edit_order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenberel.delivery.AppTest;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

import app.appconfig.AppConfigRepository;
import app.orders.state.OrdersRepository;
import app.time.zone.TimeZoneProvider;
import br.delivery.R;
import ru.mibetec.model.edit_order.local.EditAddressDraft;
import ru.mibetec.model.edit_order.local.EditOrderDraft;
import ru.mibetec.model.edit_order.local.EditOrderValidation;
import ru.mibetec.ui.address_selection.MapPinState;
import ru.mibetec.ui.address_selection.SelectAddressFragment;
import ru.mibetec.ui.address_selection.SelectAddressPresenter;
import ru.mibetec.ui.time_interval_picker.DateTimeIntervalPickerFragment;

/**
 * Editing an order: the edit screen of an active order, opened with the intent that
 * EditOrderActivity.start builds; an address picked from the address picker's suggestions is
 * validated and, its payment unchanged, stored at the stand-in and in the app's cache; a geocoding
 * answer the app can't read shows the picker's error in map mode; a time picked in the time
 * interval picker shows on its point, and a window ending at 23:45 keeps its end at the next
 * midnight; an emptied address is refused by the validation and nothing is stored.
 */
public class EditOrderTest extends AppTest {

    /**
     * The first suggestion is clicked only after its row reads "Rua Augusta". Continue then hands
     * the address back, and the batch is sent from the edit fragment. The test passes when the
     * backend's first point holds the new address, the order still has its two points, and the
     * cached order shows it too.
     */
    @Test
    public void changedAddressIsStored() throws Exception {
        EditOrderFragment screen = open();
        screen.requireView().findViewWithTag("address1_address").performClick();
        // The picker fragment is added after the click, not during it, so the test waits for it
        // before taking its view.
        waitUntil(() -> find(screen.getParentFragmentManager(), SelectAddressFragment.class) != null);
        View picker = find(screen.getParentFragmentManager(), SelectAddressFragment.class).requireView();
        ((EditText) picker.findViewById(R.id.searchInput)).setText("Rua Aug");
        RecyclerView suggestions = picker.findViewById(R.id.suggestionsRecyclerView);
        waitUntil(() -> suggestions.findViewHolderForAdapterPosition(0) != null
            && hasText(suggestions.findViewHolderForAdapterPosition(0).itemView, "Rua Augusta"));
        assertEquals(View.GONE, picker.findViewById(R.id.suggestionsProgressBar).getVisibility()); // loaded
        suggestions.findViewHolderForAdapterPosition(0).itemView.performClick();
        picker.findViewById(R.id.continueTextView).performClick();
        FragmentManager activity = screen.requireActivity().getSupportFragmentManager();
        // The one-slot array keeps the button from the last poll, so the click after the wait hits
        // the button that was seen shown. EditOrderFragment is looked up again through the
        // activity's manager on each poll.
        View[] send = new View[1];
        waitUntil(() -> (send[0] = find(activity, EditOrderFragment.class).requireView().findViewById(R.id.sendBatchButton)).isShown());
        send[0].performClick();

        // The first point's JsonObject from the backend state is polled in place until the send
        // has been handled.
        JsonObject point = backend().state().find("orders", "order_id", "5101").getAsJsonArray("points").get(0).getAsJsonObject();
        waitUntil(() -> point.get("address").getAsString().startsWith("Rua Augusta"));
        // Editing an address must not add or drop a point.
        assertEquals(2, backend().state().find("orders", "order_id", "5101").getAsJsonArray("points").size());
        // the app's cache holds the edited order, not the one the edit started from
        waitUntil(() -> get(OrdersRepository.class).findOrder("5101").getAddresses().get(0).getName()
            .startsWith("Rua Augusta"));
    }

    /**
     * Geocoding must be enabled in both configs before the picker opens. The picker first fails in
     * text search (pinState ERROR), and only then is switched to map mode, where its no-results
     * message must show.
     */
    @Test
    public void unreadableGeocodingInMapModeShowsItsError() throws Exception {
        // the stand-in answers the first point's address without its latitude
        backend().state().list("geo_addresses").get(0).getAsJsonObject().remove("latitude");
        EditOrderFragment screen = open();
        AppConfigRepository config = get(AppConfigRepository.class);
        config.getServerConfigResource().refresh(); // the configs that turn the server's geocoding on
        config.getClientConfigResource().refresh();
        waitUntil(() -> config.getServerConfig().isApiBasedDirectGeocodingEnabled()
            && config.getClientConfig().globalOnEnabled());
        screen.requireView().findViewWithTag("address1_address").performClick();
        waitUntil(() -> find(screen.getParentFragmentManager(), SelectAddressFragment.class) != null);
        SelectAddressFragment picker = find(screen.getParentFragmentManager(), SelectAddressFragment.class);
        // pinState is private to SelectAddressPresenter, so it is read by reflection on every
        // poll.
        Field pin = SelectAddressPresenter.class.getDeclaredField("pinState");
        pin.setAccessible(true);
        waitUntil(() -> get(pin, picker.getPresenter()) == MapPinState.ERROR); // in text search
        picker.getPresenter().switchToMapMode();
        picker.getPresenter().onSlideOffsetChanged(0f);

        waitUntil(() -> hasText(picker.requireView(),
            app().getString(R.string.select_address_dialog_geocoding_error_no_results)));
    }

    /**
     * The picker is confirmed without changing anything. Because the point had no window, even
     * that choice must mark the first draft as time-modified and put text in the time field.
     */
    @Test
    public void pickedTimeShowsOnItsPoint() throws Exception {
        // a point with no time window yet: the picker's first choice is a change
        JsonObject point = backend().state().find("orders", "order_id", "5101").getAsJsonArray("points").get(0).getAsJsonObject();
        point.remove("courier_start_datetime");
        point.remove("courier_finish_datetime");
        EditOrderFragment screen = open();
        TextView time = screen.requireView().findViewWithTag("address1_time");
        time.performClick();
        waitUntil(() -> find(screen.getParentFragmentManager(), DateTimeIntervalPickerFragment.class) != null);
        find(screen.getParentFragmentManager(), DateTimeIntervalPickerFragment.class).requireView()
            .findViewById(R.id.setButton).performClick();

        waitUntil(() -> time.getText().length() > 0);
        assertTrue(firstAddress(screen.getPresenter()).isTimeModified());
    }

    @Test
    public void windowEndingAfterHalfPastElevenKeepsItsEndAtMidnight() throws Exception {
        // The seeded datetimes and the expected midnight use the zone the app uses. Two days ahead
        // keeps the 22:00 window in the future.
        DateTimeZone zone = get(TimeZoneProvider.class).getTimeZone();
        LocalDate day = LocalDate.now(zone).plusDays(2);
        JsonObject point = backend().state().find("orders", "order_id", "5101").getAsJsonArray("points").get(0).getAsJsonObject();
        point.addProperty("courier_start_datetime", day.toLocalDateTime(new LocalTime(22, 0)).toDateTime(zone).toString());
        point.addProperty("courier_finish_datetime", day.toLocalDateTime(new LocalTime(23, 45)).toDateTime(zone).toString());
        EditOrderFragment screen = open();
        // The draft is taken before the picker opens, so the wait below passes only if the
        // presenter updates this same draft object.
        EditAddressDraft first = firstAddress(screen.getPresenter());
        screen.requireView().findViewWithTag("address1_time").performClick();
        waitUntil(() -> find(screen.getParentFragmentManager(), DateTimeIntervalPickerFragment.class) != null);
        find(screen.getParentFragmentManager(), DateTimeIntervalPickerFragment.class).requireView()
            .findViewById(R.id.setButton).performClick();

        waitUntil(first::isTimeModified);
        // For a window of 22:00–23:45 on day D, the expected end is 00:00 of D+1 in the app's
        // zone, compared as Date instants.
        assertEquals(day.plusDays(1).toDateTimeAtStartOfDay(zone).toDate(), first.getDateEnd());
    }

    /**
     * The address is emptied through the presenter directly rather than through the picker. The
     * send must then produce an invalid validation and leave the backend's address untouched.
     */
    @Test
    public void emptyAddressIsRefused() throws Exception {
        EditOrderFragment screen = open();
        EditOrderPresenter presenter = screen.getPresenter();
        presenter.changeAddress(firstAddress(presenter), "");
        screen.requireView().findViewById(R.id.sendBatchButton).performClick();

        Field result = EditOrderPresenter.class.getDeclaredField("validationResult");
        result.setAccessible(true);
        // validationResult stays null until the send has run the validation.
        waitUntil(() -> get(result, presenter) != null);
        assertFalse(((EditOrderValidation) get(result, presenter)).getValid());
        // Pending work is let run first, so a send that still reached the backend would show up in
        // the address checked next.
        idle();
        // This is the first point's address as the backend holds it before any edit.
        assertEquals("Avenida Paulista, 1578, São Paulo", backend().state().find("orders", "order_id", "5101")
            .getAsJsonArray("points").get(0).getAsJsonObject().get("address").getAsString());
    }

    /** The edit screen of order 5101, opened with the intent that EditOrderActivity.start builds. */
    private EditOrderFragment open() {
        logIn();
        // The cache must be filled first, because findOrder below reads it. The flag is set on the
        // first emission of the active orders.
        AtomicBoolean loaded = new AtomicBoolean();
        get(OrdersRepository.class).getActiveOrders().subscribe(orders -> loaded.set(true));
        waitUntil(loaded::get);
        Intent intent = new Intent(app(), EditOrderActivity.class)
            .putExtra("order", get(OrdersRepository.class).findOrder("5101"));
        EditOrderActivity activity = launch(EditOrderActivity.class, intent);
        // The edit fragment is attached after launch, so the test waits for it in the activity's
        // manager.
        waitUntil(() -> find(activity.getSupportFragmentManager(), EditOrderFragment.class) != null);
        return find(activity.getSupportFragmentManager(), EditOrderFragment.class);
    }

    /** The draft of the first point, as the address picker's callback gets it. */
    private static EditAddressDraft firstAddress(EditOrderPresenter presenter) throws Exception {
        // draft is private to EditOrderPresenter. Index 0 of its address drafts is the first
        // point, the one tagged "address1_…" on screen.
        Field field = EditOrderPresenter.class.getDeclaredField("draft");
        field.setAccessible(true);
        return ((EditOrderDraft) field.get(presenter)).getAddressesDrafts().get(0);
    }

    /**
     * Turns the checked IllegalAccessException into an AssertionError, so reads can run inside
     * waitUntil lambdas and fail the test.
     */
    private static Object get(Field field, Object owner) {
        try {
            return field.get(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Depth-first search: each fragment is tested, then its child manager is searched before the
     * next sibling, and the first match wins. For example, if the activity's manager holds
     * fragment A whose child manager holds EditOrderFragment, the search returns it from A's
     * children. Null means no match at any depth.
     */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T inner = find(fragment.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
