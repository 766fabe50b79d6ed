package app.network.di.filter

import com.google.gson.annotations.SerializedName

/**
 * Response from backend with order filter list.
 */
class OrderFilterListResponse {

    /**
     * Filter list.
     */
    @SerializedName("filters")
    var filters: List<OrderFilterDto> = emptyList()
        /**
         * If the key is absent, the empty-list initializer stays in place.
         */
        private set
}
