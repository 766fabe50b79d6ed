/*
 * RecyclerView adapter that shows address suggestions and passes the tap handler to each view
 * holder it creates. Assigning items replaces the backing list and calls notifyDataSetChanged, so
 * every visible row is rebound.
 */
package ru.mibetec.ui.address_selection.suggestions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.mibetec.ui.address_selection.R
import ru.mibetec.ui.address_selection.suggestion.model.AddressSuggestion
import ru.mibetec.ui.address_selection.suggestion.view.AddressSuggestionViewHolder

class AddressSuggestionsAdapter(
  private val onSuggestionClicked: (AddressSuggestion) -> Unit
) : RecyclerView.Adapter<AddressSuggestionViewHolder>() {

  private var suggestions = emptyList<AddressSuggestion>()

  var items: List<AddressSuggestion>
    set(value) {
      suggestions = value
      // Without this call, the RecyclerView would keep showing the old rows and item count after
      // the list changes.
      notifyDataSetChanged()
    }
    get() = suggestions

  override fun getItemCount(): Int = suggestions.size

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressSuggestionViewHolder {
    return AddressSuggestionViewHolder(
      LayoutInflater.from(parent.context)
        .inflate(R.layout.address_suggestion_view_holder, parent, false),
      onSuggestionClicked
    )
  }

  override fun onBindViewHolder(viewHolder: AddressSuggestionViewHolder, position: Int) {
    // position indexes the same list whose size getItemCount reports, so it stays in range.
    viewHolder.bind(suggestions[position])
  }
}
