package app.address.suggest

import app.address.model.AddressSuggestion
import io.reactivex.Single

/**
 * Emits one list per search, or an error if the request fails.
 */
interface AddressSuggestionSource {
    /**
     * Searches the addresses following the given query.
     */
    fun searchAddresses(search: String): Single<List<AddressSuggestion>>
}
