/*
 * Displays calendar rows in a RecyclerView, with each item's viewType choosing the holder to
 * build. Only the week row type is handled, and tapped dates reach onDayClicked through
 * WeekViewHolder. submitDays replaces the list and diffs it against the previous one, so the
 * RecyclerView animates only the changes.
 */
package com.zenberel.delivery.ui.timeslots.calendar

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import br.delivery.R

import com.zenberel.delivery.ui.timeslots.calendar.model.WeekItem
import com.zenberel.delivery.ui.timeslots.calendar.holder.WeekViewHolder

import org.joda.time.LocalDate

import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.ui.adapter.BaseViewHolder

class DayAdapter(
        private val onDayClicked: (LocalDate) -> Unit
)
    : RecyclerView.Adapter<BaseViewHolder<BaseListAdapter>>() {

    private var days: List<BaseListAdapter> = emptyList()

    override fun onBindViewHolder(viewHolder: BaseViewHolder<BaseListAdapter>, position: Int) {
        viewHolder.bind(days[position])
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<BaseListAdapter> {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than week_view_item throws, so every item passed to submitDays must
        // report that type.
        val view = when (viewType) {
            R.id.week_view_item -> inflater.inflate(
                    R.layout.week_view_holder,
                    parent,
                    false
            )
            else -> throw IllegalStateException("Unknown view type")
        }
        return when (viewType) {
            R.id.week_view_item -> WeekViewHolder(
                    view,
                    onDayClicked
            ) as BaseViewHolder<BaseListAdapter>
            else -> throw IllegalStateException("Unknown view type")
        }
    }

    override fun getItemCount(): Int = days.size

    override fun getItemViewType(position: Int): Int {
        return days[position].viewType
    }

    fun submitDays(value: List<BaseListAdapter>) {
        val oldDays = days
        days = value
        // The field is updated before dispatching because the binds that follow the notify calls
        // read days by position.
        DiffUtil.calculateDiff(DayDiffCallback(oldDays, value)).dispatchUpdatesTo(this)
    }

    class DayDiffCallback(
        private val oldList: List<BaseListAdapter>,
        private val newList: List<BaseListAdapter>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            // Relies on the items' equals to decide whether a row needs rebinding.
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            // Only two week items with the same weekStart count as the same row. Any other pair
            // does not, so such items are removed and inserted rather than updated in place.
            return if (oldItem is WeekItem && newItem is WeekItem) {
                oldItem.weekStart == newItem.weekStart
            } else false
        }
    }
}
