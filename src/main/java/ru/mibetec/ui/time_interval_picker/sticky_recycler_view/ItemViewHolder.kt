/*
 * Row holder that shows an item's label and reports that item when the row is tapped.
 */
package ru.mibetec.ui.time_interval_picker.sticky_recycler_view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.delivery.R.id as Id

internal class ItemViewHolder<T>(
    val containerView: View,
    private val onClickListener: (AdapterItem<T>) -> Unit
) :
    RecyclerView.ViewHolder(containerView) {

    private lateinit var latestItem: AdapterItem<T>

    init {
        // The listener reads latestItem at click time, so a recycled row reports the item it was
        // last bound to.
        containerView.setOnClickListener { onClickListener(latestItem) }
    }

    fun bind(item: AdapterItem<T>) {
        latestItem = item
        containerView.findViewById<TextView>(Id.itemLabel).text = item.label
    }
}
