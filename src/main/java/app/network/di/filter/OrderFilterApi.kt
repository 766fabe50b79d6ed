package app.network.di.filter

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * API for order filters.
 */
interface OrderFilterApi {

    /**
     * Returns the courier's order filters.
     */
    @GET("courier-order-filters")
    fun queryOrderFilters(
    ): Single<OrderFilterListResponse>

    /**
     * Saves the courier's order filter settings.
     */
    @POST("set-courier-order-filters")
    fun saveOrderFilters(
        @Body request: OrderFilterSaveRequest,
    ): Completable
}
