/*
 * Abstract RecyclerView adapter whose subclass maps each view type to a holder; items are bound by
 * position, and setItems swaps the whole list and redraws every row.
 */
package com.zenberel.delivery.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.ui.adapter.BaseViewHolder

abstract class ItemListAdapter : RecyclerView.Adapter<BaseViewHolder<BaseListAdapter>>() {

	private var items: List<BaseListAdapter> = listOf()

	abstract fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*>?

	private fun throwNoRulesForThisItem(parent: ViewGroup, viewType: Int): Nothing {
		throw RuntimeException("no rules for ${parent.resources.getResourceEntryName(viewType)} found")
	}

	override fun onBindViewHolder(holder: BaseViewHolder<BaseListAdapter>, position: Int) {
		holder.bind(items[position])
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<BaseListAdapter> {
		// A null from the subclass or a holder of another type ends in a RuntimeException naming
		// viewType's resource entry.
		return createItemViewHolder(parent, viewType) as? BaseViewHolder<BaseListAdapter>
			?: throwNoRulesForThisItem(parent, viewType)
	}

	fun setItems(items: List<BaseListAdapter>) {
		this.items = items
		notifyDataSetChanged()
	}

	override fun getItemCount(): Int {
		return items.count()
	}

	override fun getItemViewType(position: Int): Int {
		// This value is handed to createItemViewHolder as viewType.
		return items[position].itemCount
	}
}
