/*
 * Carries one address suggestion's index, title and optional subtitle, and reports suggestionItem
 * as its item view type.
 */
package ru.mibetec.ui.address_selection.suggestion.model

import ru.mibetec.base.ui.adapter.BaseListAdapter
import br.delivery.R.id as AddressSelectionIds

class AddressSuggestion(val index: Int, val title: String, val subtitle: String?) :
    BaseListAdapter() {

    override fun getItemViewType(): Int = AddressSelectionIds.suggestionItem

}
