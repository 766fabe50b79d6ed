/*
 * Gson model of the heatmap hexagons response: a list of hexagons, each with an h3 index string
 * and a demand type string.
 */
package ru.mibetec.model.heatmap.hexagons

import com.google.gson.annotations.SerializedName

class HeatmapHexagonsResponse(
        @SerializedName("heatmap_hexagons")
        val hexagons: List<Hexagon>
) {
    class Hexagon(
            /** h3 library based identifier */
            @SerializedName("h3")
            val h3Index: String,

            @SerializedName("demand_type")
            val demandType: String
    )
}
