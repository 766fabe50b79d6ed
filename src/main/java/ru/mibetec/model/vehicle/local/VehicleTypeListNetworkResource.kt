/*
 * Caches the tree of vehicle types in Room and refreshes it from the API, passing the base class
 * the key "single" and a 15-minute period. saveData flattens the fetched tree into rows, and
 * loadFromDatabase rebuilds the tree from those rows. When nothing is stored, types parsed from a
 * bundled raw JSON resource are returned instead.
 */
package ru.mibetec.model.vehicle.local

import app.data.room.resource.DaoProvider
import app.di.locale.TextReader
import app.ui.di.ScreenResources
import app.core.model.vehicle.network.VehicleApi
import data.remote.api.vehicle.dto.VehicleTypeDto
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import org.joda.time.Period
import org.json.JSONException
import ru.mibetec.base.model.base.RoomNetworkResource

class VehicleTypeListNetworkResource(
        private val api: VehicleApi,
        private val database: DaoProvider,
        private val rawResourceReader: TextReader
) : RoomNetworkResource<List<VehicleTypeDto>, List<VehicleType>>(database, "single") {

    private val typeDao = database.getDao(VehicleTypeDao::class.java)

    private val period: Period = Period.minutes(15)

    override fun saveData(response: List<VehicleTypeDto>) {
        // Clearing and reinserting inside one transaction means readers never see a half-replaced
        // set.
        database.runInTransaction {
            typeDao.clearTypes()
            typeDao.clearTags()

            // Flattening is pre-order, so each type precedes its descendants: a car type with a
            // van child gives [car, van].
            val domainVehicleTypes = response.flatMap { flattenTree(null, it) }
            val vehicleModels = mutableListOf<VehicleModel>()
            // Models are gathered from every level of the tree, not only from the roots.
            domainVehicleTypes.forEach {
                vehicleModels.addAll(it.models)
            }

            typeDao.insertTypes(domainVehicleTypes)
            typeDao.insertTags(vehicleModels)
        }
    }

    override fun fetchRemote(): Single<List<VehicleTypeDto>> {
        return api.queryVehicleTypes()
                .map { it.types }
    }

    override fun getRefreshPeriod(): Period {
        return period
    }

    @Throws(JSONException::class)
    override fun loadFromDatabase(): List<VehicleType> {
        val types = typeDao.loadTypes()
        // The bundled list is returned exactly as flattenTree produced it.
        return if (types.isEmpty()) {
            getCachedTypes()
        } else {
            // Надо распаковать holder для каждой модели для дальнейшего использования
            types.forEach {
                // Copies each holder's related models onto its type; the !! throws if a holder has
                // no type.
                it.type!!.models = it.models
            }

            val flatTypes = types.map { it.type!! }

            // Only types without a parent are returned. onEach attaches their subtrees in place
            // and passes the roots through unchanged.
            flatTypes.filter { it.parentTypeId == null }
                    .onEach { attachChildren(it, flatTypes) }

        }
    }

    /**
     * lazy parses the raw resource at most once per instance, on the first load that finds the
     * table empty.
     */
    private val cachedTypes by lazy {
        val jsonString = rawResourceReader.readText(ScreenResources.vehicleTypesRawId)
        val listType = object : TypeToken<List<VehicleTypeDto>>() {}.type
        val vehiclesList: List<VehicleTypeDto> = GsonBuilder().create().fromJson(jsonString, listType)

        vehiclesList.flatMap { flattenTree(null, it) }
    }

    @JvmName("readCachedTypes") private fun getCachedTypes(): List<VehicleType> = cachedTypes

    private fun flattenTree(parent: VehicleType?, rawModel: VehicleTypeDto): List<VehicleType> {
        val outList = mutableListOf<VehicleType>()

        val flattenedParent = VehicleType(parent, rawModel)
        outList.add(flattenedParent)

        rawModel.children?.let { rawChildren ->
            rawChildren.forEach { rawChild ->
                outList.addAll(flattenTree(flattenedParent, rawChild))
            }
        }

        return outList
    }

    private fun attachChildren(model: VehicleType, allTypes: List<VehicleType>) {
        // Each call scans the whole list. A type whose parentTypeId matches no loaded id is never
        // reached from a root.
        model.children = allTypes.filter { it.parentTypeId == model.id }

        model.children.forEach {
            attachChildren(it, allTypes)
        }
    }
}
