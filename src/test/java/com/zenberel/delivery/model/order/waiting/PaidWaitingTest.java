package com.zenberel.delivery.model.order.waiting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;

import com.google.gson.JsonObject;
import com.zenberel.delivery.AppTest;
import com.zenberel.delivery.location.LocationTrackingService;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Instant;
import java.util.concurrent.atomic.AtomicBoolean;

import app.data.room.resource.SecondaryDaoProvider;
import app.orders.state.OrdersRepository;

/**
 * Paid waiting: with paid waiting running at an active order's point, a location far
 * from the point, as the location service's locator hands it on, stops the waiting: the
 * interruption is stored and the service shows its notification.
 */
public class PaidWaitingTest extends AppTest {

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

        Location away = new Location("gps");
        away.setLatitude(point.get("latitude").getAsDouble() + 0.01); // about 1.1 km north
        away.setLongitude(point.get("longitude").getAsDouble());
        get(PaidWaitingService.class).onLocation(away);

        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(true, shadowOf(shown).getContentTitle().toString().contains("5004"));
        assertEquals("5004@9007", get(SecondaryDaoProvider.class).getDao(PaidWaitingItemsStore.class).getItems().get(0).getId());
    }
}
