/*
 * Shows a flat list of timeslot items in a RecyclerView and replaces the whole list on each
 * update. Every view type gets the same slot layout and a TimeslotViewHolder, which receives the
 * press callback. Binding hands each item to its holder unchanged.
 */
package com.zenberel.delivery.ui.timeslots.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.delivery.R
import com.zenberel.delivery.ui.timeslots.list.holder.TimeslotViewHolder
import com.zenberel.delivery.ui.timeslots.list.item.TimeslotListItem
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.ui.adapter.BaseViewHolder

class TimeslotsListAdapter(
    private val onTimeslotPressed: (item: TimeslotListItem) -> Unit
) : RecyclerView.Adapter<BaseViewHolder<BaseListAdapter>>() {

    private var items = listOf<BaseListAdapter>()

    fun setItems(value: List<BaseListAdapter>) {
        this.items = value
        // Every row is redrawn, because the new list is not compared with the old one.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<BaseListAdapter> {
        val inflater = LayoutInflater.from(parent.context)
        // The cast lets the adapter hold one holder type for every item type, whatever the view
        // type is.
        return TimeslotViewHolder(inflater.inflate(R.layout.timeslots_list_modern_item_slot, parent, false), onTimeslotPressed) as BaseViewHolder<BaseListAdapter>
    }

    override fun onBindViewHolder(holder: BaseViewHolder<BaseListAdapter>, position: Int) {
        holder.bind(items[position])
    }


}
