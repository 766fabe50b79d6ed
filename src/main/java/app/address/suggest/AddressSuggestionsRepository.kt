/*
 * Turns a search string into address suggestions: the text goes to AddressSuggestionApi with the
 * current region id, and each returned DTO becomes an AddressSuggestion.
 */
package app.address.suggest

import app.address.model.AddressSuggestion
import app.address.network.AddressSuggestionApi
import app.address.network.AddressSuggestionsResponse
import app.core.di.RegionProvider
import io.reactivex.Single
import ru.mibetec.base.model.network.ApiProvider
import ru.mibetec.base.model.network.ApiType

internal class AddressSuggestionsRepository(
    apiBuilder: ApiProvider,
    private val regionProvider: RegionProvider
) : AddressSuggestionSource {

    private val api = apiBuilder.createApi(AddressSuggestionApi::class.java, ApiType.NEW_2_x)

    override fun searchAddresses(search: String): Single<List<AddressSuggestion>> {
        // The region id is read when searchAddresses is called, not when the returned Single is
        // subscribed.
        return api.querySuggestions(
            address = search,
            regionId = regionProvider.getCurrentRegion().id
        ).map { toAddressSuggestions(it) }
    }

    private fun toAddressSuggestions(response: AddressSuggestionsResponse): List<AddressSuggestion> {
        // A null list, or any DTO with a null fullAddress, throws here; inside map that becomes an
        // error of the Single.
        return response.suggestions!!.map { AddressSuggestion(it) }
    }
}
