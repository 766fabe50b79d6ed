/*
 * Maps a transport type to its drawable resource.
 */
package com.zenberel.delivery.model.timeslots

import br.delivery.R
import com.zenberel.delivery.model.timeslots.local.Timeslot

/**
 * Any other type yields 0, which Android treats as no resource.
 */
fun Timeslot.TransportType.transportTypeIcon() = when (this) {
    Timeslot.TransportType.PEDESTRIAN -> R.drawable.ic_courier
    Timeslot.TransportType.BICYCLE -> R.drawable.ic_bike
    Timeslot.TransportType.VEHICLE -> R.drawable.ic_car
    else -> 0
}
