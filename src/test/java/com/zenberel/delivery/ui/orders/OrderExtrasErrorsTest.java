/*
 * Drives failure paths around an order against the backend state: a card payment the backend marks
 * as failed, a payment link sent to the phone "123", paid waiting while the device's location is
 * off, and a rating sent without stars or after the order moved to another courier. activeOrder
 * logs in and waits for the active list to load so the repository holds the order. choose builds
 * on it to open a payment of a given type on order 5004's second address, and the first two tests
 * start from that payment.
 */
package com.zenberel.delivery.ui.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.zenberel.delivery.di.parts.StartPart;
import com.zenberel.delivery.location.LocationTrackingService;
import com.zenberel.delivery.model.cod.CodPayment;
import com.zenberel.delivery.model.cod.CodPaymentController;
import com.zenberel.delivery.model.order.waiting.PaidWaitingItemsStore;
import com.zenberel.delivery.ui.checkin.card.CardCheckInPresenter;
import com.zenberel.delivery.ui.checkin.card.CardCheckInState;
import com.zenberel.delivery.ui.checkin.card.CardCheckInTest;
import com.zenberel.delivery.ui.checkin.card.CardCheckInView;
import com.zenberel.delivery.ui.checkin.delayed.DelayedCheckInFlowActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Instant;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import app.data.room.resource.SecondaryDaoProvider;
import app.orders.state.OrdersRepository;
import br.delivery.R;
import ru.mibetec.base.model.phone.PhoneNumber;
import ru.mibetec.model.order.local.CodPaymentType;
import ru.mibetec.model.order.local.Order;

/**
 * The error paths around an order (payment by card or link, paid waiting, rating): a card payment the backend
 * failed, a payment link refused for a wrong phone, paid waiting stopped by lost location, a
 * rating without stars or refused by the backend.
 */
public class OrderExtrasErrorsTest extends OrderScreenTest {

    @Test
    public void failedCardPaymentFailsTheCheckIn() {
        // The cast fails the test with a ClassCastException unless the IBOX type yields a card
        // payment.
        CodPayment.Card card = (CodPayment.Card) choose(CodPaymentType.IBOX);
        // Both views are stubs that ignore every call, so only getCurrentState shows what the
        // presenter did; it starts from Undefined.
        CardCheckInPresenter presenter = new CardCheckInPresenter(get(CodPaymentController.class),
            CardCheckInTest.stub(OrderActionsView.class, (name, arg) -> { }), null, card,
            StartPart.translations(component(), app().getResources()), get(OrdersRepository.class), CardCheckInState.Undefined.INSTANCE);
        presenter.attachView(CardCheckInTest.stub(CardCheckInView.class, (name, arg) -> { }));

        // The payment is found by its id in the backend's cod_payments and its status set to error
        // after the presenter is attached; waitUntil passes only once the presenter reports
        // Failed.
        backend().state().find("cod_payments", "id", String.valueOf(card.getId())).addProperty("status", "error");
        waitUntil(() -> presenter.getCurrentState() instanceof CardCheckInState.Failed);
        presenter.detachView();
    }

    @Test
    public void linkToAWrongPhoneIsRefused() {
        // RAZORPAY must yield a link payment, or the cast fails the test.
        CodPayment.Link link = (CodPayment.Link) choose(CodPaymentType.RAZORPAY);
        // Submit is tapped as soon as the screen is launched, with the payment and the number
        // "123" passed as extras.
        launch(DelayedCheckInFlowActivity.class, new Intent(app(), DelayedCheckInFlowActivity.class)
            .putExtra("args.payment", link).putExtra("args.number", new PhoneNumber.Direct("123")))
            .findViewById(R.id.btn_submit).performClick();

        // The expected text is read through the same translations the presenter gets, not straight
        // from the resources.
        String unknown = StartPart.translations(component(), app().getResources()).getString(R.string.error_unknown);
        waitUntil(() -> unknown.equals(alertText()));
        // No link_sent_to field means the backend recorded no send for this payment.
        assertFalse(backend().state().find("cod_payments", "id", String.valueOf(link.getId())).has("link_sent_to"));
    }

    @Test
    public void lostLocationStopsPaidWaiting() {
        // Arrival 1200 s ago and paid waiting from 600 s ago, so the point is already in paid
        // waiting when the service starts.
        point("5004", "9007").addProperty("arrival_datetime", Instant.now().minusSeconds(1200).toString());
        point("5004", "9007").addProperty("start_paid_waiting_datetime", Instant.now().minusSeconds(600).toString());
        activeOrder("5004");
        // Location is switched off before the service is created, so it starts without location.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        // Only create() runs; no other lifecycle step is driven.
        Robolectric.buildService(LocationTrackingService.class).create();

        PaidWaitingItemsStore interruptions = get(SecondaryDaoProvider.class).getDao(PaidWaitingItemsStore.class);
        waitUntil(() -> !interruptions.getItems().isEmpty());
        // The interruption's id joins order and point as "order@point".
        assertEquals("5004@9007", interruptions.getItems().get(0).getId());
    }

    @Test
    public void ratingWithoutStarsOrRefusedIsNotStored() {
        OrderDetailsActivity screen = openOrder("5003");
        TabLayout tabs = screen.findViewById(R.id.pageIndicator);
        // A completed order shows four tabs; earlier, tab 0 may not exist yet.
        waitUntil(() -> tabs.getTabCount() == 4);
        tabs.getTabAt(0).select(); // the rating tab of a completed order
        waitUntil(() -> screen.findViewById(R.id.rateSelectView) != null);

        // No star is chosen yet, so the rating is refused locally with this literal text.
        screen.findViewById(R.id.rateButton).performClick();
        assertEquals("Rate client must rate", alertText());
        confirmAlert();

        // Courier 101 no longer owns the order, so the backend refuses the rating.
        order("5003").addProperty("courier_id", 102); // meanwhile the backend gave the order to another courier
        ((android.view.ViewGroup) screen.findViewById(R.id.rateSelectView)).getChildAt(4).performClick();
        screen.findViewById(R.id.rateButton).performClick();
        waitUntil(() -> "Error unknown".equals(alertText()));
        assertFalse(order("5003").has("_client_rating"));
    }

    /** The courier's order as the active list loaded it. */
    private Order activeOrder(String orderId) {
        // Subscribes to the active orders and waits for the first emission before reading the
        // order from the repository.
        logIn();
        AtomicBoolean loaded = new AtomicBoolean();
        get(OrdersRepository.class).getActiveOrders().subscribe(orders -> loaded.set(true));
        waitUntil(loaded::get);
        return get(OrdersRepository.class).findOrder(orderId);
    }

    /** The payment that the controller opens at the stand-in for the last point of order 5004. */
    private CodPayment choose(CodPaymentType type) {
        Order order = activeOrder("5004");
        AtomicReference<CodPayment> chosen = new AtomicReference<>();
        get(CodPaymentController.class).chooseCodPaymentType(order, order.getAddresses().get(1), type, null)
            .subscribe(chosen::set, e -> { throw new AssertionError(e); });
        waitUntil(() -> chosen.get() != null);
        return chosen.get();
    }
}
