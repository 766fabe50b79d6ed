package com.zenberel.delivery.model.order_popup.local

import java.io.Serializable

import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.Seconds

/**
 * A "pop-up" that the courier sees after taking an On-Demand order
 */
interface OrderPopup : Serializable {
    /**
     * Unique identifier of the pop-up
     */
    val popupId: String

    /**
     * ID of the on-demand order related to the pop-up
     */
    val orderId: String

    /**
     * Type of the pop-up
     */
    val type: OrderPopupType

    /**
     * Rejection rules associated with the pop-up
     */
    val rejectionBanRules: RejectionBanRules?

    /**
     * The date, when an order that pop-up refers to was assigned to the courier
     */
    val startDateTime: DateTime

    /**
     * Between [displayStart] and [displayEnd], pop-up can be shown to the courier
     */
    val displayStart: DateTime?
    val displayDuration: Duration

    /**
     * In most cases, end time of a pop-up display is simply start time plus duration
     * If you specify pop-up own [displayEnd], that value takes priority
     */
    val displayEnd: DateTime?
        get() = displayStart?.plus(displayDuration)

    /**
     * Duration of the trip between courier's current location and the first address in the route
     */
    val travelTimeToFirstAddress: Seconds?

    /**
     * Pop-up texts which are displayed to the courier
     */
    val textTemplate: String
    /**
     * Title text shown with [textTemplate]. Implementations must supply both, since neither has a
     * default getter, unlike [displayEnd], which falls back to null when [displayStart] is null.
     */
    val titleTemplate: String
}
