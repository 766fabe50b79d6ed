/*
 * Sends analytics when a server order payload reports a completed order, then runs review-provider
 * bookkeeping on the main thread and may clear the application cache. The JSON is parsed before
 * the status check, so a payload missing order status or order_id throws even when the order isn't
 * completed.
 */
package com.zenberel.delivery.model.order

import com.zenberel.delivery.DApplication
import com.zenberel.delivery.model.di.SharedPreferencesReviewProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONObject
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.FirstOrderCompletedEvent
import ru.mibetec.model.analytics.events.OrderCompletedEvent
import ru.mibetec.model.order.local.Order

object OrderCompletionTracker {

    private fun clearCaches() {
        SharedPreferencesReviewProvider.requireProvider().apply {
            onOrderCompleted()
            if (shouldShowPrompt()) {
                DApplication.getInstance().clearCache()
            }
        }
    }

    fun trackOrderCompletion(json: JSONObject, userLabel: String) {
        val orderStatus = Order.Type.fromValue(json.getJSONObject("order").getString("status"))
        val orderId = json.getJSONObject("order").getString("order_id")
        // Only completed orders go on to count-based analytics and the cache step; other statuses
        // return here.
        if (orderStatus != Order.Type.COMPLETED) return

        val completedOrdersCount = json.getJSONObject("courier").getInt("orders_count")
        // An orders_count of 1 sends the first-order event and 2 or more sends the regular one.
        // Zero or a negative count sends nothing but still reaches the cache step below.
        if (completedOrdersCount == 1) {
            Analytics.trackEvent(FirstOrderCompletedEvent(orderId))
        } else if (completedOrdersCount > 1) {
            Analytics.trackEvent(OrderCompletedEvent(orderId))
        }

        // The review provider work is posted to the main thread, so it runs after this method
        // returns.
        AndroidSchedulers.mainThread().scheduleDirect { clearCaches() }
    }
}
