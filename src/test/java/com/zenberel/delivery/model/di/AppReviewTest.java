package com.zenberel.delivery.model.di;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenberel.delivery.AppTest;
import com.zenberel.delivery.model.order.OrderCompletionTracker;
import com.zenberel.delivery.ui.orders.OrdersActivity;

import org.json.JSONObject;
import org.junit.Test;

/**
 * Asking for an app review: the first completed order asks the store for a review over the screen in front.
 * The store here (Play Core without a store app) has no review to give: the attempt is recorded,
 * the review stays pending and is not asked again within the hour.
 */
public class AppReviewTest extends AppTest {

    @Test
    public void firstCompletedOrderAsksTheStoreForAReview() throws Exception {
        logIn();
        launch(OrdersActivity.class);
        AppReviewProvider provider = get(AppReviewProvider.class);

        OrderCompletionTracker.INSTANCE.trackOrderCompletion(new JSONObject(
            "{\"order\": {\"status\": \"completed\", \"order_id\": \"5003\"}, \"courier\": {\"orders_count\": 1}}"), "");

        SharedPreferences review = app().getSharedPreferences("review", Context.MODE_PRIVATE);
        // the courier's update that the order's completion awaits ends after a collection, as on a device
        waitUntil(() -> {
            System.gc();
            return review.contains("previous_display_attempt");
        });
        assertTrue(review.getBoolean("is_waiting_to_ask_for_review", false));
        assertFalse(provider.shouldShowPrompt());
    }
}
