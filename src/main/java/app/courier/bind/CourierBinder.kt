/*
 * Defines a template for binding one courier record: bindCourier splits the record into its
 * entity, requisites and vehicles and passes each to its own setter, in that order.
 */
package app.courier.bind

import ru.mibetec.model.courier.local.models.CourierEntity
import ru.mibetec.model.courier.local.models.CourierWithRelations
import ru.mibetec.model.courier.local.models.Requisite
import ru.mibetec.model.courier.local.models.Vehicle

abstract class CourierBinder {
    abstract fun getCouriers(): List<CourierWithRelations>?

    open fun bindCourier(courierWithRelations: CourierWithRelations) {
        setCourierEntity(courierWithRelations.entity)
        setRequisites(courierWithRelations.requisites)
        setVehicles(courierWithRelations.vehicles)
    }

    abstract fun setCourierEntity(courier: CourierEntity)

    abstract fun setRequisites(requisites: List<Requisite>)

    abstract fun setVehicles(vehicles: List<Vehicle>)

    abstract fun setCourierId(courierId: Int)
}
