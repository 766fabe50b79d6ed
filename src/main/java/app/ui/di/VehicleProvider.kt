/*
 * Every read goes through getVehicleTypes, which returns the resource's cached data when present
 * and the bundled list otherwise. The three transport-type calls give the same result, built from
 * that tree by flattening, filtering and sorting on each call. removeVehicle calls the API
 * directly and does not touch the resource.
 */
package app.ui.di

import app.core.model.vehicle.network.VehicleApi
import app.data.room.resource.CoreDaoProvider
import app.di.locale.TextReader
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import data.remote.api.vehicle.dto.VehicleTypeDto
import io.reactivex.Completable
import ru.mibetec.base.model.base.NetworkResource
import ru.mibetec.model.vehicle.local.CourierTransportType
import ru.mibetec.model.vehicle.local.VehicleType
import ru.mibetec.model.vehicle.local.VehicleTypeListNetworkResource

/**
 * Vehicle types as the server last sent them (VehicleTypeListNetworkResource); until the first
 * update answers, the bundled list (the raw resource the resource itself falls back to). The
 * transport types are the vehicle types marked as transport types, at any depth of the tree.
 */
class VehicleProvider(
    private val api: VehicleApi,
    database: CoreDaoProvider,
    private val reader: TextReader
) : VehicleProviderContract {

    private val resource = VehicleTypeListNetworkResource(api, database, reader)

    /**
     * Parsed once, on the first read made before the resource has data; each DTO becomes a root
     * with no parent.
     */
    private val bundledTypes: List<VehicleType> by lazy {
        val listType = object : TypeToken<List<VehicleTypeDto>>() {}.type
        val dtos: List<VehicleTypeDto> = GsonBuilder().create().fromJson(reader.readText(ScreenResources.vehicleTypesRawId), listType)
        dtos.map { toType(null, it) }
    }

    /**
     * sortedBy is stable, so types with equal sortOrder keep their pre-order place in the tree.
     */
    override fun getTransportTypes(): List<CourierTransportType> =
        flatten(getVehicleTypes())
            .filter { it.isTransportType }
            .sortedBy { it.sortOrder }
            .map { CourierTransportType(it.id, it.name, it.tags) }

    override fun getCourierTransportTypes(): List<CourierTransportType> = getTransportTypes()

    override fun getSupportedCourierTransportTypes(): List<CourierTransportType> = getTransportTypes()

    /**
     * Read again on each call, so results switch to server data as soon as the resource has some.
     */
    override fun getVehicleTypes(): List<VehicleType> = resource.currentData ?: bundledTypes

    override fun vehicleTypes(): NetworkResource<List<VehicleType>> = resource

    override fun removeVehicle(vehicleId: String): Completable =
        api.removeVehicle(mapOf("vehicle_id" to vehicleId)).ignoreElement()

    /**
     * The children are built after the parent object exists, so each child can point back to it;
     * null DTO children become an empty list.
     */
    private fun toType(parent: VehicleType?, dto: VehicleTypeDto): VehicleType =
        VehicleType(parent, dto).also { type -> type.children = dto.children?.map { toType(type, it) } ?: emptyList() }

    /**
     * Pre-order: roots A (with child B) and C flatten to A, B, C.
     */
    private fun flatten(types: List<VehicleType>): List<VehicleType> = types.flatMap { listOf(it) + flatten(it.children) }
}
