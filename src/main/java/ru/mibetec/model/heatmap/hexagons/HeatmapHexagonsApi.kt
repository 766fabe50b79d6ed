/*
 * Retrofit endpoint that fetches heatmap hexagons as an RxJava Single.
 */
package ru.mibetec.model.heatmap.hexagons

import io.reactivex.Single

import retrofit2.http.GET

interface HeatmapHexagonsApi {

    @GET("heatmap-hexagons")
    fun getHeatmapHexagons(): Single<HeatmapHexagonsResponse>
}
