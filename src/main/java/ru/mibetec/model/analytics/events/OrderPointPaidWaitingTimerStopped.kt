/*
 * Records that the paid waiting timer stopped at an order point, with the free and paid waiting
 * seconds, the Joda stop and arrival times, and a reason. The primary constructor is private, so
 * callers use one of the two secondary constructors, and each fixes the reason; this ties distance
 * and courier coordinates to the reason, null when geolocation was turned off and filled when the
 * courier left the location.
 */
package ru.mibetec.model.analytics.events

import org.joda.time.DateTime
import ru.mibetec.model.analytics.AnalyticsField

class OrderPointPaidWaitingTimerStopped private constructor(
    @AnalyticsField("order_id")
    val orderId: String,
    @AnalyticsField("point_id")
    val pointId: String,
    @AnalyticsField("reason")
    val reason: PaidWaitingTimerStoppedReason,
    @AnalyticsField("distance")
    val distance: Double?,
    @AnalyticsField("courier_lat")
    val lat: Double?,
    @AnalyticsField("courier_lon")
    val lon: Double?,
    @AnalyticsField("free_waiting_seconds")
    val freeWaitingSeconds: Int,
    @AnalyticsField("paid_waiting_seconds")
    val paidWaitingSeconds: Int,
    @AnalyticsField("timer_stop_datetime")
    val timerStopDateTime: DateTime,
    @AnalyticsField("arrival_datetime")
    val arrivalDateTime: DateTime
) : Event("order_point_paid_waiting_timer_stopped") {

    /**
     * Geolocation-off case: sets reason GEOLOCATION_TURNED_OFF and passes null for distance, lat
     * and lon, since no position is taken.
     */
    constructor(
        orderId: String,
        pointId: String,
        freeWaitingSeconds: Int,
        paidWaitingSeconds: Int,
        timerStopDateTime: DateTime,
        arrivalDateTime: DateTime
    ) : this(
        orderId,
        pointId,
        PaidWaitingTimerStoppedReason.GEOLOCATION_TURNED_OFF,
        null,
        null,
        null,
        freeWaitingSeconds,
        paidWaitingSeconds,
        timerStopDateTime,
        arrivalDateTime
    )

    /**
     * Left-location case: sets reason LOCATION_LEFT and stores the given non-null distance and
     * courier coordinates.
     */
    constructor(
        orderId: String,
        pointId: String,
        distance: Double,
        lat: Double,
        lon: Double,
        freeWaitingSeconds: Int,
        paidWaitingSeconds: Int,
        timerStopDateTime: DateTime,
        arrivalDateTime: DateTime
    ) : this(
        orderId,
        pointId,
        PaidWaitingTimerStoppedReason.LOCATION_LEFT,
        distance,
        lat,
        lon,
        freeWaitingSeconds,
        paidWaitingSeconds,
        timerStopDateTime,
        arrivalDateTime
    )
}
