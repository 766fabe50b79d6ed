package ru.mibetec.model.heatmap.hexagons

import io.reactivex.t

import retrofit2.y.f_2

interface HeatmapHexagonsApi {

    /**
     * Takes no parameters and returns every hexagon in one response.
     */
    @f_2("heatmap-hexagons")
    fun getHeatmapHexagons(): t<HeatmapHexagonsResponse>
}
