/*
 * Mutable holder pairing an optional VehicleType with a model list, starting null and empty.
 */
package ru.mibetec.model.vehicle.local

class VehicleTypeHolder {
    var type: VehicleType? = null
    var models: List<VehicleModel> = ArrayList()
}
