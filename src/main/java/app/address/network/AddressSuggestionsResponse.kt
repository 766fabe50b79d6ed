/*
 * Body of the suggestion endpoint; the list stays null if absent and is settable only within this
 * class.
 */
package app.address.network

import com.google.gson.annotations.SerializedName
import ru.mibetec.base.model.network.response.ErrorHolder

class AddressSuggestionsResponse : ErrorHolder() {
    @SerializedName("suggestions")
    var suggestions: List<AddressSuggestionDto>? = null
        private set
}
