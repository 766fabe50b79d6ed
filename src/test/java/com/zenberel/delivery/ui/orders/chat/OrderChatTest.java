package com.zenberel.delivery.ui.orders.chat;

import static org.junit.Assert.assertTrue;

import com.zenberel.delivery.AppTest;
import com.zenberel.delivery.ui.orders.OrderDetailsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import br.delivery.R;

/**
 * Chat about an order: with the Intercom chat that the stand-in's config names, the
 * chat tab of an active order's screen (the intent OrderDetailsActivity.createLatenessIntent
 * builds to open the chat) opens the messenger of the logged-in courier through IntercomFacade.
 */
public class OrderChatTest extends AppTest {

    @Test
    public void startChatOpensTheMessenger() {
        logIn();
        OrderDetailsActivity activity = launch(OrderDetailsActivity.class,
            OrderDetailsActivity.createLatenessIntent(app(), "5004", true));
        waitUntil(() -> activity.findViewById(R.id.startChatButton) != null);

        activity.findViewById(R.id.startChatButton).performClick();

        assertTrue(ShadowLog.getLogsForTag("Intercom").stream()
            .anyMatch(log -> log.msg.equals("messenger for user 101")));
    }
}
