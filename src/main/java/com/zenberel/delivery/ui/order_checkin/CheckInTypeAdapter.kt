/*
 * Shows check-in option rows in a RecyclerView. setItems replaces the whole list and redraws every
 * row, and each item's getItemCount() value serves as its view type. Both accepted view types are
 * inflated into the same CheckinTypeViewHolder, which is wired to the click callback.
 */
package com.zenberel.delivery.ui.order_checkin

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.delivery.R
import com.zenberel.delivery.ui.order_checkin.holder.CheckinTypeViewHolder
import com.zenberel.delivery.ui.order_checkin.type.CheckinType
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.ui.adapter.BaseViewHolder

class CheckInTypeAdapter(private val onCheckInTypeClicked: (CheckinType) -> Unit) : RecyclerView.Adapter<BaseViewHolder<BaseListAdapter>>() {

    private var items = listOf<BaseListAdapter>()

    fun setItems(items: List<BaseListAdapter>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * The returned value must be one of the two ids handled in onCreateViewHolder, or creating the
     * holder fails.
     */
    override fun getItemViewType(position: Int): Int = items[position].getItemCount()

    override fun onBindViewHolder(holder: BaseViewHolder<BaseListAdapter>, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<BaseListAdapter> = with(LayoutInflater.from(parent.context)) {
        when (viewType) {
            R.id.defaultCheckInTypeViewItem,
            R.id.delayedCheckInTypeViewItem -> {
                val view = inflate(R.layout.checkin_type_view_holder, parent, false)
                CheckinTypeViewHolder(view, onCheckInTypeClicked)
            }
            else -> {
                // Any other view type throws here instead of falling back to a default row.
                error("Unknown view type")
            }
        } as BaseViewHolder<BaseListAdapter>
    }
}
