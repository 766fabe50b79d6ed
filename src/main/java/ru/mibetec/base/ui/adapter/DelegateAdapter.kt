/*
 * RecyclerView adapter that routes view types, holder creation, binding and recycling callbacks to
 * an AdapterDelegatesManager built from the given delegates. The adapter keeps the current item
 * list and passes it to the manager on every call. Replacing the list triggers a full refresh.
 */
package ru.mibetec.base.ui.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager

open class DelegateAdapter<T : BaseListAdapter>(vararg delegate: AdapterDelegate<List<T>>) :
	RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	/**
	 * The list is stored by reference, so changes made to it later show up only after a notify
	 * call.
	 */
	private var items: List<T> = mutableListOf()

	@SuppressLint("NotifyDataSetChanged")
	fun setItems(items: List<T>) {
		this.items = items
		// Redraws every row, because no diff is computed.
		notifyDataSetChanged()
	}

	override fun getItemCount(): Int {
		return items.size
	}

	private val delegatesManager: AdapterDelegatesManager<List<T>> = AdapterDelegatesManager(*delegate)

	override fun getItemViewType(position: Int): Int {
		try {
			// If no delegate matches the item at this position, the error is rethrown with that
			// item in the message.
			return delegatesManager.getItemViewType(items, position)
		} catch (e: NullPointerException) {
			throw RuntimeException("No AdapterDelegate added that matches ${items[position]} in data source", e)
		}
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		// A null payload means a full bind, with no partial update.
		delegatesManager.onBindViewHolder(items, position, holder, null)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return delegatesManager.onCreateViewHolder(parent, viewType)
	}

	override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
		return delegatesManager.onFailedToRecycleView(holder)
	}

	override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
		delegatesManager.onViewAttachedToWindow(holder)
	}

	override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
		delegatesManager.onViewDetachedFromWindow(holder)
	}

	override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
		delegatesManager.onViewRecycled(holder)
	}

	override fun onBindViewHolder(
		holder: RecyclerView.ViewHolder,
		position: Int,
		payloads: List<Any>,
	) {
		// Forwards partial-update payloads to the matching delegate.
		delegatesManager.onBindViewHolder(items, position, holder, payloads)
	}

}
