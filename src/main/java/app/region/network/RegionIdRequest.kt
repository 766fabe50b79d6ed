/*
 * Request body that Gson writes as a single region_id field for set-region.
 */
package app.region.network

import com.google.gson.annotations.SerializedName

class RegionIdRequest(
    @SerializedName("region_id")
    private val id: Int
)
