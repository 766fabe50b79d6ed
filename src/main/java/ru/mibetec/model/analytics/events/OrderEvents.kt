/*
 * Groups two location-failure events with enums that other events use. ArrivalFailureLocation and
 * CheckInFailureLocation carry the same nine fields and differ only in their event name. Each has
 * its own Reason enum with identical constants. Enum values reach analytics as strings through
 * Event.parameters, so renaming a constant changes the logged value.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsField

class OrderEvents {
    /**
     * The Int, Float, Long and Double fields all match branches of Event.parametersBundle, so no
     * conversion is needed.
     */
    class ArrivalFailureLocation(
        @AnalyticsField("order_id") val orderId: String,
        @AnalyticsField("point_id") val pointId: String,
        @AnalyticsField("index") val index: Int,
        @AnalyticsField("reason") val result: Reason,
        @AnalyticsField("location_distance") val distance: Float,
        @AnalyticsField("location_age_seconds") val age: Long,
        @AnalyticsField("courier_lat") val courierLat: Double,
        @AnalyticsField("courier_lon") val courierLon: Double,
        @AnalyticsField("location_accuracy") val accuracy: Float,
    ) : Event(name = "order_point_arrival_location_failed") {
        enum class Reason {
            TOO_FAR,
            INVALID,
            UNKNOWN,
        }
    }

    class CheckInFailureLocation(
        @AnalyticsField("order_id") val orderId: String,
        @AnalyticsField("point_id") val pointId: String,
        @AnalyticsField("index") val index: Int,
        @AnalyticsField("reason") val result: Reason,
        @AnalyticsField("location_distance") val distance: Float,
        @AnalyticsField("location_age_seconds") val age: Long,
        @AnalyticsField("courier_lat") val courierLat: Double,
        @AnalyticsField("courier_lon") val courierLon: Double,
        @AnalyticsField("location_accuracy") val accuracy: Float,
    ) : Event(name = "order_point_check_in_location_failed") {
        enum class Reason {
            TOO_FAR,
            INVALID,
            UNKNOWN,
        }
    }

    /**
     * Used by FirstOrderAcceptedEvent under the key source.
     */
    enum class Source {
        ARCHIVE,
        MAP,
        LIST,
        NOTIFICATION,
        DEEP_LINK,
        ROUTE,
        POPUP,
        TRANSACTIONS,
        LATENESS,
        BATCH,
    }

    /**
     * Used by the order-details events under the key status.
     */
    enum class OrderType {
        ACTIVE,
        AVAILABLE,
        COMPLETED,
    }

    enum class RefreshType {
        MANUAL,
        AUTOMATIC,
    }
}
