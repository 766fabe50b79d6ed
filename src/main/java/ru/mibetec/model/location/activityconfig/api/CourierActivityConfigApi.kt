/*
 * Declares one Retrofit GET to courier-activity-config, emitting the parsed response through an
 * RxJava Single.
 */
package ru.mibetec.model.location.activityconfig.api

import io.reactivex.Single
import retrofit2.http.GET

interface CourierActivityConfigApi {

    @GET("courier-activity-config")
    fun queryCourierActivityConfig(): Single<CourierActivityConfigResponse>
}
