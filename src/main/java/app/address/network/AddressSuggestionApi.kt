/*
 * Declares the Retrofit call that fetches address suggestions for a search text within a numeric
 * region id.
 */
package app.address.network

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface AddressSuggestionApi {

    /**
     * Searches the addresses following the given query.
     */
    @GET("geo-suggestions")
    fun querySuggestions(
        @Query("address") address: String,
        @Query("region_id") regionId: Int
    ): Single<AddressSuggestionsResponse>
}
