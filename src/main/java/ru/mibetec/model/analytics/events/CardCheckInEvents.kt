package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsField

class CardCheckInEvents {
    class Launched(
        @AnalyticsField("order_id") val oid: String,
        @AnalyticsField("source") val source: Source,
    ) : Event(name = "order_tap2go_payment_launch") {
        /**
         * Sent lower-cased as "checkin" or "error_popup". Renaming a constant changes the logged
         * value.
         */
        enum class Source {
            CHECKIN,
            ERROR_POPUP,
        }
    }
}
