package app.network.di.filter

import com.google.gson.annotations.SerializedName

/**
 * Order filter data for saving.
 */
class OrderFilterUpdate(
    /**
     * Order filter identifier.
     */
    @SerializedName("order_filter_id")
    private val filterId: Int,

    /**
     * Is the filter applied.
     */
    @SerializedName("is_applied")
    private val isApplied: Boolean,

    /**
     * Filter value.
     */
    @SerializedName("value")
    private val value: String?,
)
