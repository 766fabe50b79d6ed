package com.zenberel.delivery.model.order_popup.local

/**
 * Kind of order popup: an on-demand offer, or an urgent order to take or to accept.
 */
enum class OrderPopupType {
    ON_DEMAND,
    URGENT_TAKE,
    URGENT_ACCEPT
}
