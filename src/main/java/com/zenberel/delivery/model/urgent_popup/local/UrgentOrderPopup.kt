/*
 * Urgent order popup that implements OrderPopup and can be built from a flat string map of extras.
 * The secondary constructor maps popup_type, requires order_id and popup_id, parses ISO date-times
 * with server-clock fallbacks, and converts travel minutes to seconds. Missing title or text
 * templates become empty strings. Display duration is derived from the start and finish times.
 */
package com.zenberel.delivery.model.urgent_popup.local

import app.data.room.provider.ServerClock
import com.zenberel.delivery.model.order_popup.local.OrderPopup
import com.zenberel.delivery.model.order_popup.local.OrderPopupType
import com.zenberel.delivery.model.order_popup.local.RejectionBanRules

import java.io.Serializable

import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.Seconds

data class UrgentOrderPopup(
        override val type: OrderPopupType,
        override val orderId: String,
        override val popupId: String,
        override val startDateTime: DateTime,
        val finishDateTime: DateTime,
        override val displayStart: DateTime?,
        override val titleTemplate: String,
        override val textTemplate: String,
        override val travelTimeToFirstAddress: Seconds?
) : OrderPopup, Serializable {

    /**
     * Urgent popups never carry rejection ban rules.
     */
    override val rejectionBanRules: RejectionBanRules? = null

    /**
     * With both dates missing from the extras, start is now and finish is now plus 30 seconds,
     * giving a duration of about 30 seconds.
     */
    override val displayDuration: Duration
        get() = Duration(startDateTime, finishDateTime)

    /**
     * Secondary constructor, converts from [extras]
     */
    constructor(extras: Map<String, String>) : this(
            when (UrgentOrderPopupType.fromString(extras["popup_type"])) {
                // popup_type is matched case-insensitively, so "take_order" maps to URGENT_TAKE.
                UrgentOrderPopupType.TAKE_ORDER -> OrderPopupType.URGENT_TAKE
                UrgentOrderPopupType.ACCEPT_ORDER -> OrderPopupType.URGENT_ACCEPT
                // A missing or unrecognized popup type makes construction fail.
                null -> throw IllegalStateException("Unknown popup type: ${extras["popup_type"]}")
            },
            extras["order_id"]!!,
            extras["popup_id"]!!,
            extras["show_start_datetime"]?.let(DateTime::parse) ?: ServerClock.now(),
            extras["show_finish_datetime"]?.let(DateTime::parse) ?: ServerClock.now().plusSeconds(30),
            displayStart = null,
            extras["title_template"] ?: "",
            extras["text_template"] ?: "",
            extras["movement_duration_minutes"]?.toIntOrNull()?.let { movementMinutes ->
                val movementSeconds = (movementMinutes * 60)

                // For example, "15" becomes 900 seconds; a non-numeric value leaves the travel
                // time null.
                Seconds.seconds(movementSeconds)
            }
    )
}
