/*
 * Builds a FirebaseNotificationService through Robolectric and hands it RemoteMessage data maps.
 * It then reads the NotificationManager shadow to find what each message posted. push compares the
 * posted notifications with a snapshot taken before the message, so earlier notifications are
 * ignored and exactly one new one is required. tap fires the notification's content intent and
 * takes the next activity started. Every test except the logged-out check calls logIn first.
 */
package com.zenberel.delivery.notifications.push_services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.zenberel.delivery.AppTest;
import com.zenberel.delivery.model.UnattachedOrders;
import com.zenberel.delivery.notifications.display.AppNotificationChannel;
import com.zenberel.delivery.ui.contract.RouteActivity;
import com.zenberel.delivery.ui.messages.MessagesActivity;
import com.zenberel.delivery.ui.order_batch.OrderBatchDetailsActivity;
import com.zenberel.delivery.ui.orders.OrderDetailsActivity;
import com.zenberel.delivery.ui.orders.OrdersActivity;
import com.zenberel.delivery.ui.profile.ProfileActivity;
import com.zenberel.delivery.ui.timeslots.TimeslotsActivity;
import com.zenberel.delivery.ui.waiting_page.WaitingPageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receiving pushes: data messages handed to FirebaseNotificationService as FCM hands them; each type that
 * the presenter shows is posted on its channel, and its tap opens the screen the router names; an order
 * pushed while another pushed order is fetched is fetched too.
 */
public class PushNotificationTest extends AppTest {

    private FirebaseNotificationService service() {
        // create() runs the service's onCreate, so it is set up as the system would set it up
        // before messages arrive.
        return Robolectric.buildService(FirebaseNotificationService.class).create().get();
    }

    /** Delivers a message of type with extras (key, value...) and gives the notification it posted. */
    private Notification push(FirebaseNotificationService service, String type, String... extras) {
        Map<String, String> data = new HashMap<>();
        data.put("type", type);
        // extras are read as key, value pairs; an odd count throws ArrayIndexOutOfBoundsException
        // at the last key.
        for (int i = 0; i < extras.length; i += 2) {
            data.put(extras[i], extras[i + 1]);
        }
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Snapshot of the notifications already shown; it is removed from the later list so only
        // the new one remains.
        List<Notification> before = shadowOf(manager).getAllNotifications();
        service.onMessageReceived(new RemoteMessage.Builder("courier@fcm").setData(data).build());
        // Lets any work the service queued run before the notifications are read.
        idle();
        List<Notification> posted = new ArrayList<>(shadowOf(manager).getAllNotifications());
        posted.removeAll(before);
        // The type is the assertion message, so a failure names the push that posted none or
        // several.
        assertEquals(type, 1, posted.size());
        return posted.get(0);
    }

    /** The activity that tapping notification starts. */
    private Intent tap(Notification notification) throws Exception {
        // send() fires the PendingIntent as a tap would; it can throw
        // PendingIntent.CanceledException, hence the throws clause.
        notification.contentIntent.send();
        idle();
        return nextStartedActivity();
    }

    private void assertShown(Notification notification, AppNotificationChannel channel, Class<?> screen) throws Exception {
        assertEquals(channel.getId(), notification.getChannelId());
        // The started activity's class name must be the screen the router chose for this type.
        assertEquals(screen.getName(), tap(notification).getComponent().getClassName());
    }

    @Test
    public void eachTypeIsShownOnItsChannelAndOpensItsScreen() throws Exception {
        logIn();
        FirebaseNotificationService s = service();
        // All pushes share one service, so notifications pile up in the manager and each push
        // depends on its before-snapshot to find the new one.
        assertShown(push(s, "DEMAND", "amount", "150"), AppNotificationChannel.DEBT_REMINDER, ProfileActivity.class);
        assertShown(push(s, "CHANGE", "order_id", "5002", "state", "active"), AppNotificationChannel.ORDER_ASSIGNED, OrderDetailsActivity.class);
        assertShown(push(s, "PERSONAL_MESSAGE", "message_id", "77", "body", "Hi"), AppNotificationChannel.SUPPORT_LEGACY, MessagesActivity.class);
        assertShown(push(s, "REFERRAL_COMPLETE"), AppNotificationChannel.REFERRAL_PROGRAM, ProfileActivity.class);
        assertShown(push(s, "PROFILE_CHANGE", "body", "Approved"), AppNotificationChannel.PROFILE_STATUS, ProfileActivity.class);
        assertShown(push(s, "GENERAL", "body", "News"), AppNotificationChannel.SIGNIFICANT, OrdersActivity.class);
        assertShown(push(s, "COURIER_ROUTE_NEED_START_EXECUTION", "body", "Go"), AppNotificationChannel.ORDER_NEED_START_EXECUTION, RouteActivity.class);
        assertShown(push(s, "COURIER_MAX_RATED", "body", "5 stars", "order_id", "5002"), AppNotificationChannel.RATING, OrderDetailsActivity.class);
        assertShown(push(s, "ORDER_CHANGE", "order_id", "5002", "body", "Changed"), AppNotificationChannel.ORDER_CHANGES, OrderDetailsActivity.class);
        assertShown(push(s, "CONTRACT_AVAILABILITY_CHANGED", "body", "Slots", "available", "true"), AppNotificationChannel.CONTRACT_CHANGES, TimeslotsActivity.class);
        assertShown(push(s, "CONTRACT_REMINDER", "body", "Soon", "time_slot_id", "3"), AppNotificationChannel.CONTRACT_CHANGES, TimeslotsActivity.class);
        assertShown(push(s, "COURIER_ORDER_CANCELED", "order_id", "5004", "body", "Cancelled"), AppNotificationChannel.ORDER_ASSIGNED, OrdersActivity.class);
        assertShown(push(s, "COURIER_REQUISITE_VERIFICATION_FAILED", "body", "Check"), AppNotificationChannel.PROFILE_STATUS, WaitingPageActivity.class);
        assertShown(push(s, "COD_PAYMENT_SUCCESS", "order_id", "5002", "body", "Paid"), AppNotificationChannel.ORDER_CHANGES, OrderDetailsActivity.class);
        assertShown(push(s, "ORDER_BATCH_COURIER_ASSIGNED", "order_batch_id", "1", "body", "Batch"), AppNotificationChannel.ORDER_CHANGES, OrderBatchDetailsActivity.class);
        assertShown(push(s, "ORDER_BATCH_CANCELED", "order_batch_id", "1", "body", "Gone"), AppNotificationChannel.ORDER_ASSIGNED, OrdersActivity.class);
        assertShown(push(s, "CONTRACT_BATCH_ORDERS_ADDED", "body", "More"), AppNotificationChannel.CONTRACT_CHANGES, RouteActivity.class);
        // URGENT is checked on its own, because its channel id only has to start with the
        // NEW_ORDERS id rather than equal it.
        Notification urgent = push(s, "URGENT", "order_id", "5002");
        assertTrue(urgent.getChannelId().startsWith(AppNotificationChannel.NEW_ORDERS.getId()));
        assertEquals(OrderDetailsActivity.class.getName(), tap(urgent).getComponent().getClassName());
    }

    @Test
    public void anOrderPushedWhileAnotherOrderIsFetchedIsFetchedToo() {
        logIn();
        FirebaseNotificationService s = service();
        UnattachedOrders unattached = app().getAuthorizationManager().getCourier().getCacheManager().getUnattachedOrders();
        // the stand-in answers no call while the test holds its state: 5001's request stays sent
        synchronized (backend().state()) {
            push(s, "URGENT", "order_id", "5001");
            // 5005 is pushed only after some thread is seen inside UnattachedOrders.performUpdate
            // calling ApiClient.execute, so it arrives while the fetch for 5001 is still running.
            waitUntil(() -> Thread.getAllStackTraces().values().stream().map(Arrays::toString)
                .anyMatch(stack -> stack.contains("UnattachedOrders.performUpdate") && stack.contains("ApiClient.execute")));
            push(s, "URGENT", "order_id", "5005");
        }
        // Once the lock is released both requests can finish; the test passes only when both
        // orders are cached, so the second push must not be lost while the first fetch runs.
        waitUntil(() -> unattached.getOrder("5001") != null && unattached.getOrder("5005") != null);
    }

    @Test
    public void unknownTypesAreGeneralAndBadOrUnauthorisedPushesShowNothing() throws Exception {
        FirebaseNotificationService s = service();
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // logged out: only GENERAL gets through
        s.onMessageReceived(new RemoteMessage.Builder("courier@fcm").addData("type", "ORDER_CHANGE")
            .addData("order_id", "5002").addData("body", "Changed").build());
        // size() counts the notifications shown; zero proves that the logged-out ORDER_CHANGE was
        // dropped.
        assertEquals(0, shadowOf(manager).size());
        logIn();
        // An unknown type falls back to the channel and screen of GENERAL.
        assertShown(push(s, "SOMETHING_NEW", "body", "Hello"), AppNotificationChannel.SIGNIFICANT, OrdersActivity.class);
        // a type without the field it needs is refused as the presenter says, and shows nothing
        int shown = shadowOf(manager).size();
        // URGENT without order_id makes onMessageReceived throw, and the count taken before the
        // push must not change.
        assertThrows(Exception.class, () -> s.onMessageReceived(
            new RemoteMessage.Builder("courier@fcm").addData("type", "URGENT").build()));
        assertEquals(shown, shadowOf(manager).size());
    }
}
