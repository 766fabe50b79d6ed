package ru.mibetec.model.analytics.events

class HelpEvents {
    /**
     * The screen help was opened from. Sent lower-cased, e.g. ORDER_DETAILS becomes
     * "order_details".
     */
    enum class Source {
        AUTHORIZATION,
        ORDERS,
        ORDER_DETAILS,
        PROFILE,
        ROUTE,
        WAITING_PAGE,
    }
}
