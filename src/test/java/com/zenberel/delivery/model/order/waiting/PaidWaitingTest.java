package com.zenberel.delivery.model.order.waiting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.view.View;

import com.google.gson.JsonObject;
import com.zenberel.delivery.AppTest;
import com.zenberel.delivery.location.LocationTrackingService;
import com.zenberel.delivery.ui.contract.RouteTest;
import com.zenberel.delivery.ui.orders.OrderDetailsActivity;
import com.zenberel.delivery.ui.orders.OrdersActivity;
import com.zenberel.delivery.ui.orders.list.order.OrderViewItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Instant;
import java.util.concurrent.atomic.AtomicBoolean;

import app.data.room.provider.Clock;
import app.data.room.resource.SecondaryDaoProvider;
import app.orders.state.OrdersRepository;
import br.delivery.R;
import ru.mibetec.model.order.local.Address;

/**
 * Paid waiting: with paid waiting running at an active order's point, a location far
 * from the point, as the location service's locator hands it on, stops the waiting: the
 * interruption is stored and the service shows its notification. Arriving at a point from the
 * order screen starts paid waiting once the order's free waiting time is over.
 */
public class PaidWaitingTest extends AppTest {

    /**
     * The order opened from its row in the active list; the courier starts the point, arrives,
     * waits past the free time and leaves the screen, then walks away: the notification's tap
     * opens the order.
     */
    @Test
    public void arrivingStartsPaidWaitingThatWalkingAwayStops() throws Exception {
        locate();
        logIn();
        Robolectric.buildService(LocationTrackingService.class).create();
        OrdersActivity list = launch(OrdersActivity.class);
        list.showPage(OrdersActivity.PageType.ACTIVE);
        row(list.getWindow().getDecorView(), item -> item instanceof OrderViewItem && ((OrderViewItem) item).getOrderId().equals("5002")).performClick();
        ActivityController<OrderDetailsActivity> screen = Robolectric.buildActivity(OrderDetailsActivity.class, nextStartedActivity()).setup();
        View button = screen.get().findViewById(R.id.orderActionBtn);
        waitUntil(() -> button.isShown() && !RouteTest.texts(button).isEmpty());
        String start = RouteTest.texts(button);
        button.performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app().getString(R.string.order_depart_dispatcher_client_notified)));
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        waitUntil(() -> !RouteTest.texts(button).equals(start));
        button.performClick();
        // the screen reloads the arrived order into the active orders
        OrdersRepository orders = get(OrdersRepository.class);
        waitUntil(() -> orders.findOrder("5002").getAddress("9004").getStartPaidWaitingDateTime() != null);
        screen.pause().stop();
        Address point = orders.findOrder("5002").getAddress("9004");
        waitUntil(() -> get(Clock.class).now().isAfter(point.getStartPaidWaitingDateTime()));
        get(PaidWaitingService.class).onLocation(away(backend().state().find("orders", "order_id", "5002").getAsJsonArray("points").get(1).getAsJsonObject()));

        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        shadowOf(notifications).getAllNotifications().get(0).contentIntent.send();
        Intent opened = nextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), opened.getComponent().getClassName());
        OrderDetailsActivity tapped = launch(OrderDetailsActivity.class, opened);
        waitUntil(() -> hasText(tapped.getWindow().getDecorView(), "5002"));
    }

    @Test
    public void leavingThePointStopsPaidWaiting() {
        JsonObject point = backend().state().find("orders", "order_id", "5004").getAsJsonArray("points").get(0).getAsJsonObject();
        point.addProperty("arrival_datetime", Instant.now().minusSeconds(1200).toString());
        point.addProperty("start_paid_waiting_datetime", Instant.now().minusSeconds(600).toString());
        logIn();
        AtomicBoolean loaded = new AtomicBoolean();
        get(OrdersRepository.class).getActiveOrders().subscribe(orders -> loaded.set(true));
        waitUntil(loaded::get);
        Robolectric.buildService(LocationTrackingService.class).create();

        get(PaidWaitingService.class).onLocation(away(point));

        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(true, shadowOf(shown).getContentTitle().toString().contains("5004"));
        assertEquals("5004@9007", get(SecondaryDaoProvider.class).getDao(PaidWaitingItemsStore.class).getItems().get(0).getId());
    }

    /** A fix about 1.1 km north of the point. */
    private static Location away(JsonObject point) {
        Location away = new Location("gps");
        away.setLatitude(point.get("latitude").getAsDouble() + 0.01);
        away.setLongitude(point.get("longitude").getAsDouble());
        return away;
    }
}
