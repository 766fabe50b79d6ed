package com.zenberel.delivery.ui.order_popup.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.zenberel.delivery.AppTest;
import com.zenberel.delivery.notifications.push_services.local.NotificationType;
import com.zenberel.delivery.ui.orderpopup.OrderPopupNotifier;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/**
 * Order popups: a suitable-order push becomes a popup (opened at the stand-in), its
 * notification opens the popup screen, and accepting there makes the offered order the courier's.
 */
public class OrderPopupTest extends AppTest {

    @Test
    public void acceptedSuitablePopupMakesTheOrderTheCouriers() throws InterruptedException {
        logIn();
        Map<String, String> push = new HashMap<>();
        push.put("popup_type", "take_order");
        push.put("order_id", "5102");
        push.put("popup_id", "701");
        get(OrderPopupNotifier.class).onPopupPush(app(), NotificationType.SUITABLE_ORDER_POPUP, push);

        // without the overlay permission, the notification opens the popup screen
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil(() -> shadowOf(notifications).getAllNotifications().size() == 1);
        Intent intent = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        OrderPopupActivity activity = launch(OrderPopupActivity.class, intent);
        waitUntil(() -> "opened".equals(backend().state().find("order_popups", "popup_id", "701").get("status").getAsString()));
        Thread.sleep(1100); // the popup takes no click in its first second (by the wall clock)
        idle();
        activity.presenter.onAcceptClicked();

        JsonObject taken = backend().state().find("orders", "order_id", "5102");
        waitUntil(() -> "active".equals(taken.get("status").getAsString()));
        assertEquals(101, taken.get("courier_id").getAsInt());
    }
}
