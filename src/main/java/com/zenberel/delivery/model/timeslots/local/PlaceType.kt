package com.zenberel.delivery.model.timeslots.local

/**
 * Which end of a timeslot a place is chosen for. key is the "target" value sent with the subway
 * stations request.
 */
enum class PlaceType(val key: String) {
    START("start"),
    FINISH("finish")
}
