/*
 * Lists the time slot modes, each carrying a Gson SerializedName with its lower-case wire name.
 */
package com.zenberel.delivery.model.timeslots.local

import com.google.gson.annotations.SerializedName

/**
 * Timeslot's JSON constructor matches constant names case-insensitively instead of reading these
 * annotations, so geo_restricted still resolves to GEO_RESTRICTED.
 */
enum class TimeslotMode {

    @SerializedName("regular")
    REGULAR,

    @SerializedName("geo_restricted")
    GEO_RESTRICTED,

    @SerializedName("fixed_first_point")
    FIXED_FIRST_POINT,

    @SerializedName("intercept")
    INTERCEPT,

    @SerializedName("newbie")
    NEWBIE,

    @SerializedName("emergency")
    EMERGENCY,

    @SerializedName("client")
    CLIENT,

    @SerializedName("first_order")
    FIRST_ORDER,

    @SerializedName("long_intercepted")
    LONG_INTERCEPTED,

    @SerializedName("adding_points_by_courier")
    ADDING_POINTS_BY_COURIER,
}
