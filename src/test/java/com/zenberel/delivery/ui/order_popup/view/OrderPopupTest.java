package com.zenberel.delivery.ui.order_popup.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.zenberel.delivery.AppTest;
import com.zenberel.delivery.notifications.push_services.local.NotificationType;
import com.zenberel.delivery.ui.orderpopup.OrderPopupNotifier;

import org.joda.time.DateTime;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import br.delivery.R;

/**
 * Order popups: a suitable-order or an on-demand push becomes a popup (marked shown at
 * the stand-in), its notification opens the popup screen, and the courier's accept there makes the
 * offered order the courier's, a reject (which closes the screen at once) reaches the stand-in, and
 * a popup whose accept fails is rejected once its time runs out.
 */
public class OrderPopupTest extends AppTest {

    @Test
    public void acceptedSuitablePopupMakesTheOrderTheCouriers() throws InterruptedException {
        assertTaken(tapOnPopup(NotificationType.SUITABLE_ORDER_POPUP, "701", R.id.acceptOrderButton), "5102");
    }

    @Test
    public void rejectedSuitablePopupReachesTheBackend() throws InterruptedException {
        tapOnPopup(NotificationType.SUITABLE_ORDER_POPUP, "701", R.id.rejectOrderButton);
        waitUntil(() -> "rejected".equals(popup("701").get("status").getAsString()));
    }

    @Test
    public void acceptedOnDemandPopupMakesTheOrderTheCouriers() throws InterruptedException {
        assertTaken(tapOnPopup(NotificationType.COURIER_ON_DEMAND_ORDER_POPUP, "702", R.id.acceptOrderButton), "5103");
    }

    @Test
    public void rejectedOnDemandPopupReachesTheBackend() throws InterruptedException {
        OrderPopupActivity activity = tapOnPopup(NotificationType.COURIER_ON_DEMAND_ORDER_POPUP, "702", R.id.rejectOrderButton);
        assertTrue(activity.isFinishing());
        waitUntil(() -> "rejected".equals(popup("702").get("status").getAsString()));
    }

    @Test
    public void popupWhoseAcceptFailsIsRejectedWhenItsTimeRunsOut() throws InterruptedException {
        Map<String, String> push = new HashMap<>();
        push.put("show_start_datetime", DateTime.now().toString());
        push.put("show_finish_datetime", DateTime.now().plusSeconds(8).toString());
        OrderPopupActivity activity = showPopup(NotificationType.SUITABLE_ORDER_POPUP, "701", push);
        backend().state().find("orders", "order_id", "5102").addProperty("status", "active"); // taken meanwhile
        tap(activity, R.id.acceptOrderButton);
        waitUntil(() -> "rejected".equals(popup("701").get("status").getAsString()));
    }

    private OrderPopupActivity tapOnPopup(NotificationType type, String popupId, int button) throws InterruptedException {
        return tap(showPopup(type, popupId, new HashMap<>()), button);
    }

    /**
     * The seed's popup of that type comes as a push (with the given extras); without the overlay
     * permission its notification opens the popup screen, which is returned once the popup takes
     * clicks.
     */
    private OrderPopupActivity showPopup(NotificationType type, String popupId, Map<String, String> push) throws InterruptedException {
        logIn();
        push.put("order_id", popup(popupId).get("order_id").getAsString());
        if (type == NotificationType.SUITABLE_ORDER_POPUP) {
            push.put("popup_type", "take_order");
            push.put("popup_id", popupId);
        } else {
            locate(); // an on-demand answer carries the courier's location
            push.put("push_id", popupId);
        }
        push.put("title_template", "New order");
        push.put("text_template", "Answer within {popup_timeout_seconds} s");
        get(OrderPopupNotifier.class).onPopupPush(app(), type, push);

        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification[] shown = new Notification[1];
        waitUntil(() -> (shown[0] = shadowOf(notifications).getAllNotifications().stream()
            .filter(n -> "New order".equals(String.valueOf(shadowOf(n).getContentTitle()))).findFirst().orElse(null)) != null);
        Intent intent = shadowOf(shown[0].contentIntent).getSavedIntent();
        OrderPopupActivity activity = launch(OrderPopupActivity.class, intent);
        waitUntil(() -> !"sent".equals(popup(popupId).get("status").getAsString())); // marked shown
        Thread.sleep(1100); // the popup takes no click in its first second (by the wall clock)
        return activity;
    }

    /** The courier taps button on the popup screen. */
    private OrderPopupActivity tap(OrderPopupActivity activity, int button) {
        waitUntil(() -> activity.findViewById(button) != null && activity.findViewById(button).isShown());
        activity.findViewById(button).performClick();
        idle();
        return activity;
    }

    private JsonObject popup(String popupId) {
        return backend().state().find("order_popups", "popup_id", popupId);
    }

    /** The offered order is the courier's at the stand-in; the courier closes the popup's "taken". */
    private void assertTaken(OrderPopupActivity activity, String orderId) {
        JsonObject taken = backend().state().find("orders", "order_id", orderId);
        waitUntil(() -> "active".equals(taken.get("status").getAsString()));
        assertEquals(101, taken.get("courier_id").getAsInt());
        waitUntil(() -> activity.findViewById(R.id.dialogNegativeButton).isShown());
        activity.findViewById(R.id.dialogNegativeButton).performClick();
        assertTrue(activity.isFinishing());
    }
}
