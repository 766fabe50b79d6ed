/*
 * Chooses whether available-item queries use orders, batches, or batches falling back to orders.
 */
package com.zenberel.delivery.model.order_list

enum class OrderListItemsMode {

    ONLY_ORDERS,
    MIXED_BATCHES_PRIORITY,
    ONLY_BATCHES
}
