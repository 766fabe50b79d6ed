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

    /**
     * The links opened from the card check-in buttons; alias is the name of the event sent with
     * the point state (CardCheckInWithStateEvent).
     */
    enum class Name(val alias: String) {
        PAYMENT_ACTION("order_tap2go_payment_instruction_open"),
        ACTIVATION_ACTION("order_tap2go_activation_open"),
        PAYMENT_DETAILS("order_tap2go_payment_details_open"),
        PAYMENT_LAST_STEP("order_tap2go_payment_last_step_open"),
        PAYMENT_INSTRUCTIONS("order_tap2go_payment_instructions_open"),
    }
}
