/*
 * Binds an AddressSuggestion to a row view by setting its title and showing or hiding its
 * subtitle. Row clicks go to the supplied callback with the most recently bound suggestion. The
 * click listener is set once in init, so bind must run before any click can reach it.
 */
package ru.mibetec.ui.address_selection.suggestion.view

import android.view.View
import android.widget.TextView
import ru.mibetec.base.ui.adapter.BaseViewHolder
import br.delivery.R.id as AddressSelectionIds
import ru.mibetec.ui.address_selection.suggestion.model.AddressSuggestion

class AddressSuggestionViewHolder(
    override val containerView: View,
    private val onAddressSuggestionClicked: (AddressSuggestion) -> Unit
) : BaseViewHolder<AddressSuggestion>(containerView) {

    /**
     * Set by bind; a click before the first bind finds it uninitialized and throws.
     */
    private lateinit var currentData: AddressSuggestion

    init {
        containerView.setOnClickListener {
            onAddressSuggestionClicked(currentData)
        }
    }

    override fun getItemView(): View = containerView

    override fun bind(data: AddressSuggestion) {
        currentData = data
        containerView.findViewById<TextView>(AddressSelectionIds.suggestionTitle).text = data.title
        // Null, empty or whitespace-only subtitles hide the view. Otherwise the view is made
        // visible again, because a reused row may have been hidden by an earlier bind.
        if (data.subtitle.isNullOrBlank()) {
            containerView.findViewById<TextView>(AddressSelectionIds.suggestionSubtitle).visibility = View.GONE
        } else {
            containerView.findViewById<TextView>(AddressSelectionIds.suggestionSubtitle).visibility = View.VISIBLE
            containerView.findViewById<TextView>(AddressSelectionIds.suggestionSubtitle).text = data.subtitle
        }
    }

}
