/*
 * Maps a transport type to the drawable for its first tag, with all van-like tags sharing one
 * icon.
 */
package com.zenberel.utils

import br.delivery.R
import kotlin.collections.first
import ru.mibetec.model.vehicle.local.CourierTransportType
import ru.mibetec.model.vehicle.local.VehicleTag

fun CourierTransportType.getVehicleIcon(): Int {
    // first() throws NoSuchElementException when tags is empty; UNKNOWN yields 0, meaning no
    // drawable.
    return when (tags.first()) {
        VehicleTag.BICYCLE -> R.drawable.ic_bike
        VehicleTag.MOTORBIKE -> R.drawable.ic_moped
        VehicleTag.CAR -> R.drawable.ic_car
        VehicleTag.TRUCK, VehicleTag.PICKUP,
        VehicleTag.VAN, VehicleTag.MINIVAN,
        VehicleTag.PORTER -> R.drawable.ic_van
        VehicleTag.WALK -> R.drawable.ic_courier
        VehicleTag.UNKNOWN -> 0
    }
}
