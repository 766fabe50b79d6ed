/*
 * Loads geo key points from the timeslot API and keeps only those inside one region, as a network
 * resource with a 15-minute update period handed to its base class. The constructor is private, so
 * loaders come from a Factory that holds the API and takes only the region.
 */
package com.zenberel.delivery.model.timeslots.local

import com.zenberel.delivery.model.timeslots.api.TimeslotApi
import com.zenberel.utils.isPointInRegion
import io.reactivex.Single
import org.joda.time.Period
import ru.mibetec.base.model.base.AbstractNetworkResource
import ru.mibetec.model.region.local.Region

class GeoKeyPointsLoader private constructor(
    private val api: TimeslotApi,
    val region: Region
) : AbstractNetworkResource<List<GeoKeyPoint>>() {
    class Factory(private val api: TimeslotApi) {
        fun create(region: Region): GeoKeyPointsLoader {
            return GeoKeyPointsLoader(
                api = api,
                region = region
            )
        }
    }

    override fun fetchData(): Single<List<GeoKeyPoint>> {
        // A null point list in the response yields an empty list, and DTOs that fromDto turns into
        // null are dropped before the region check.
        return api.loadTimeslotGeoKeyPoints().map { response ->
            response.geoKeypoints?.mapNotNull { GeoKeyPoint.fromDto(it) }?.filter { point ->
                region.isPointInRegion(point.point)
            } ?: ArrayList()
        }
    }

    override val updatePeriod: Period = Period.minutes(15)
}
