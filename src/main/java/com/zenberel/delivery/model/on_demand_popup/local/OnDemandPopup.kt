/*
 * Push-delivered on-demand order popup. The secondary constructor turns the string extras map of a
 * notification into this Serializable OrderPopup, filling in defaults for missing or unparsable
 * values.
 */
package com.zenberel.delivery.model.on_demand_popup.local

import app.data.room.provider.ServerClock
import com.zenberel.delivery.model.order_popup.local.OrderPopup
import com.zenberel.delivery.model.order_popup.local.OrderPopupType
import com.zenberel.delivery.model.order_popup.local.RejectionBanRules
import java.io.Serializable
import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.Hours
import org.joda.time.Seconds

data class OnDemandPopup constructor(
        override val orderId: String,
        override val popupId: String,
        override val startDateTime: DateTime,
        override val displayStart: DateTime?,
        val displayUntil: DateTime,
        override val displayDuration: Duration,
        override val titleTemplate: String,
        override val textTemplate: String,
        override val rejectionBanRules: RejectionBanRules?,
        override val travelTimeToFirstAddress: Seconds?
) : OrderPopup, Serializable {

    /**
     * Fixed, so every instance reports ON_DEMAND.
     */
    override val type = OrderPopupType.ON_DEMAND

    /**
     * order_id and push_id are required and throw NullPointerException if absent, and a present
     * but malformed datetime makes DateTime.parse throw. A missing start becomes server now, and a
     * missing finish becomes server now plus 30 seconds from a separate clock read. A missing or
     * non-numeric duration becomes 30 seconds, and movement_duration_minutes of 15 becomes 900
     * seconds.
     */
    constructor(extras: Map<String, String>) : this(
            orderId = extras["order_id"]!!,
            popupId = extras["push_id"]!!,
            startDateTime = extras["show_start_datetime"]?.let(DateTime::parse) ?: ServerClock.now(),
            displayStart = null,
            displayUntil = extras["show_finish_datetime"]?.let(DateTime::parse)
                    ?: ServerClock.now().plusSeconds(30),
            displayDuration = ((extras["show_duration_seconds"]?.toLongOrNull()
                    ?.let(Duration::standardSeconds)
                    ?: Duration.standardSeconds(30))),
            titleTemplate = (extras["title_template"]).orEmpty(),
            textTemplate = (extras["text_template"]).orEmpty(),
            rejectionBanRules = (extras["rejections_left_count"]?.toIntOrNull())?.let {
                // Built only when rejections_left_count parses as an integer; the ban length falls
                // back to two hours when ban_duration_hours is missing or not numeric.
                RejectionBanRules(
                        rejectionsUntilBan = it,
                        banDuration = (extras["ban_duration_hours"]?.toIntOrNull())?.let(Hours::hours) ?: Hours.TWO)
            },
            travelTimeToFirstAddress = extras["movement_duration_minutes"]?.toIntOrNull()?.let { Seconds.seconds(it * 60) }
    )
}
