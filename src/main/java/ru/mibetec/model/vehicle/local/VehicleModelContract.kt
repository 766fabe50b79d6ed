/*
 * Read-only view of a model's name, tonnage and volume; VehicleModel narrows name to non-null.
 */
package ru.mibetec.model.vehicle.local

interface VehicleModelContract {
    val name: String?

    val tonnage: Int?

    val volume: String?
}
