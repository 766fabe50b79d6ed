package app.region.network

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface RegionApi {

    /**
     * Returns a list of regions.
     */
    @GET("regions")
    fun queryRegions(): Single<RegionsResponse>

    /**
     * Changes the current region.
     */
    @POST("set-region")
    fun changeCurrentRegion(@Body body: RegionIdRequest): Completable
}
