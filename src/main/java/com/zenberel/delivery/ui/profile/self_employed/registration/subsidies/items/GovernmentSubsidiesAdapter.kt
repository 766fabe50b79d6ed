/*
 * Shows government subsidy rows and a "no subsidies" row in a RecyclerView, and routes each row's
 * check toggles to the two callbacks given at construction. setItems swaps the list and lets
 * DiffUtil, using GovernmentSubsidiesDiffCallback, emit the change notifications. getItemViewType
 * returns each item's getItemCount value, which is a view id, and onCreateViewHolder maps that id
 * to a holder.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.subsidies.items

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import br.delivery.R
import com.zenberel.delivery.ui.profile.self_employed.registration.subsidies.viewholders.GovernmentSubsidyViewHolder
import com.zenberel.delivery.ui.profile.self_employed.registration.subsidies.viewholders.NoSubsidiesViewHolder
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.ui.adapter.BaseViewHolder

/**
 * The government subsidies adapter
 *
 * @property onSubsidyCheckedChanged Subsidy item selection listener
 * @property onNoSubsidiesCheckedChanged No subsidies item selection listener
 *
 * @constructor Creates the adapter
 */
class GovernmentSubsidiesAdapter(
    private val onSubsidyCheckedChanged: (Long, Boolean) -> Unit,
    private val onNoSubsidiesCheckedChanged: (Boolean) -> Unit,
) : RecyclerView.Adapter<BaseViewHolder<BaseListAdapter>>() {

    private var items: List<BaseListAdapter> = emptyList()

    override fun onBindViewHolder(viewHolder: BaseViewHolder<BaseListAdapter>, position: Int) {
        viewHolder.bind(items[position])
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<BaseListAdapter> {
        val inflater = LayoutInflater.from(parent.context)

        // Both holder kinds inflate the same layout, so the view type decides only which holder,
        // and therefore which callback, is wired. Any other id throws IllegalStateException.
        return when (viewType) {
            R.id.governmentSubsidyViewItem -> inflater.inflate(R.layout.government_subsidy_view_holder, parent, false)
                .let { GovernmentSubsidyViewHolder(it, onSubsidyCheckedChanged) } as BaseViewHolder<BaseListAdapter>

            R.id.noSubsidiesViewItem -> inflater.inflate(R.layout.government_subsidy_view_holder, parent, false)
                .let { NoSubsidiesViewHolder(it, onNoSubsidiesCheckedChanged) } as BaseViewHolder<BaseListAdapter>

            else -> error("Unknown view type")
        }
    }

    /**
     * The old list is captured before assignment so the diff compares previous against new. The
     * field must already hold the new list when dispatchUpdatesTo runs, because its notifications
     * make RecyclerView read getItemCount and bind at new positions.
     */
    fun setItems(value: List<BaseListAdapter>) {
        val oldItems = items
        items = value
        DiffUtil
            .calculateDiff(GovernmentSubsidiesDiffCallback(oldItems, value))
            .dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].itemCount
}
