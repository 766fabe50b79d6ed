package com.zenberel.delivery.ui.order_bottom_button

import org.joda.time.DateTime
import org.joda.time.Duration

/**
 * Kind of timer shown in the bottom button: the countdown before leaving an address or the
 * countdown until arriving at one.
 */
sealed class OrderButtonTimeState {

    /**
     * Timer state before departure from an address
     */
    data class UntilFine(
        /**
         * Whether a departure penalty fee is set for the address that is represented
         * by this state
         */
        val isDepartPenaltyFeeExists: Boolean
    ): OrderButtonTimeState()

    /**
     * Timer state until arrival at an address
     */
    data class UntilDateEnd(
        /**
         * Estimated late arrival date and time of the address
         */
        val lateDateTime: DateTime?,

        /**
         * Courier travel duration to the address that is represented by this state. Null for
         * contract orders
         */
        val travelDuration: Duration?
    ) : OrderButtonTimeState()
}
