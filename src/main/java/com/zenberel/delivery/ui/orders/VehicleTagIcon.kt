/*
 * Maps a vehicle tag to its order list icon drawable.
 */
package com.zenberel.delivery.ui.orders

import br.delivery.R
import ru.mibetec.model.vehicle.local.VehicleTag

fun VehicleTag.vehicleTagIcon(): Int {
    return when(this) {
        VehicleTag.CAR -> R.drawable.ic_order_list_car
        VehicleTag.MOTORBIKE -> R.drawable.ic_order_list_moto
        // Five cargo-type tags share one icon; any other tag returns 0, which is not a valid
        // resource ID and so means no icon.
        VehicleTag.TRUCK,
        VehicleTag.PICKUP,
        VehicleTag.MINIVAN,
        VehicleTag.PORTER,
        VehicleTag.VAN -> R.drawable.ic_order_list_cargo
        else -> 0
    }
}
