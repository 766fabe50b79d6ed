package app.network.di.filter

import com.google.gson.annotations.SerializedName

/**
 * Save order filter request.
 */
class OrderFilterSaveRequest(
    @SerializedName("filters")
    private val filters: List<OrderFilterUpdate>,
)
