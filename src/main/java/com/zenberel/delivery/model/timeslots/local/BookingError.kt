package com.zenberel.delivery.model.timeslots.local

/**
 * Reasons a booking is refused. BookingException matches the server's codes to these names ignoring
 * case, and the booking screen looks up a string named after the lowercased name.
 */
enum class BookingError {
    TIME_SLOT_NOT_FOUND,
    TIME_SLOT_OVERBOOKED,
    TIME_SLOT_ALREADY_STARTED,
    TIME_SLOT_START_SOON,
    TIME_SLOT_INTERSECT_WITH_CONTRACTS,
    TIME_SLOT_INTERSECT_WITH_ACTIVE_ORDERS,
    TIME_SLOT_INTERSECT_WITH_ACTIVE_BATCHES,
    TIME_SLOT_ALLOWED_SELF_EMPLOYED_NON_CASH_COURIERS_ONLY,
    TIME_SLOT_ALLOWED_TRAINED_AS_DEDICATED_COURIERS_ONLY,
    INVALID_GEO_KEYPOINT,
    UNKNOWN_ERROR
}
