/*
 * Builds the suggestion source, returning the internal repository behind AddressSuggestionSource
 * so code outside the module sees only the interface.
 */
package app.address.suggest

import app.core.di.RegionProvider
import ru.mibetec.base.model.network.ApiProvider

class AddressSuggestionsFactory {
    fun createAddressSuggestionsRepository(apiBuilder: ApiProvider, regionProvider: RegionProvider): AddressSuggestionSource {
        return AddressSuggestionsRepository(
            apiBuilder,
            regionProvider
        )
    }
}
