package com.zenberel.delivery.ui.orders.available

/**
 * What the available orders page shows: the list child or the map child.
 */
enum class AvailableOrdersDisplayMode {
    LIST,
    MAP
}
