/*
 * Adapter that inflates one layout per row, binds each AdapterItem to its view holder and passes
 * row taps to the given callback. The list can only be replaced whole.
 */
package ru.mibetec.ui.time_interval_picker.sticky_recycler_view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.mibetec.ui.time_interval_picker.PickerLayoutResIds

internal class ItemAdapter<T>(
    private var items: List<AdapterItem<T>>,
    private val onClickListener: (AdapterItem<T>) -> Unit
) :
    RecyclerView.Adapter<ItemViewHolder<T>>() {

    override fun onBindViewHolder(viewHolder: ItemViewHolder<T>, position: Int) {
        viewHolder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<T> {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(PickerLayoutResIds.secondLayoutId, parent, false)
        // Every holder gets the same callback, and the item it reports is set at bind time.
        return ItemViewHolder(itemView, onClickListener)
    }

    override fun getItemCount() = items.size

    fun updateItems(items: List<AdapterItem<T>>) {
        this.items = items
        // Replacing the list gives no per-item changes, so every row is rebound.
        notifyDataSetChanged()
    }
}
