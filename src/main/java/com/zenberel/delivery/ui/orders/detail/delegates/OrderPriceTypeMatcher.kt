/*
 * Accepts only entries that are OrderPriceViewItem. The list and position are ignored, and null
 * never matches.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import com.zenberel.delivery.ui.orders.detail.items.OrderPriceViewItem

class OrderPriceTypeMatcher : (Any?, List<Any?>, Int) -> Boolean {
    override fun invoke(item: Any?, items: List<Any?>, position: Int): Boolean {
        return item is OrderPriceViewItem
    }
}
