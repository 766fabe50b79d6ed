package app.network.di.filter

import com.google.gson.annotations.SerializedName

/**
 * Order filter DTO from backend.
 */
class OrderFilterDto {

    /**
     * Filter identifier.
     */
    @SerializedName("order_filter_id")
    var orderFilterId: Int? = null
        /**
         * Only Gson fills these fields. Every field is nullable because any key may be missing
         * from the response.
         */
        private set

    /**
     * Filter type.
     */
    @SerializedName("type")
    var type: String? = null
        private set

    /**
     * Localized name of the filter.
     */
    @SerializedName("local_name")
    var localName: String? = null
        private set

    /**
     * Flag shows if the filter is applied.
     */
    @SerializedName("is_applied")
    var applied: Boolean? = null
        private set

    /**
     * Additional filter value.
     */
    @SerializedName("value")
    var value: String? = null
        private set
}
