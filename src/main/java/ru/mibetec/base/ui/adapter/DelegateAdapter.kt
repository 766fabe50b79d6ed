package ru.mibetec.base.ui.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import e.c.a.c_2
import e.c.a.d_2

open class DelegateAdapter<T : BaseListAdapter>(vararg delegate: c_2<List<T>>) :
	RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	private var items: List<T> = mutableListOf()

	@SuppressLint("NotifyDataSetChanged")
	fun setItems(items: List<T>) {
		// Keeps the caller's list as is; changes made to it later appear only after a notify.
		this.items = items
		// Full refresh with no diffing, so item changes are not animated.
		notifyDataSetChanged()
	}

	override fun getItemCount(): Int {
		return items.size
	}

	private val delegatesManager: d_2<List<T>> = d_2(*delegate)

	override fun getItemViewType(position: Int): Int {
		try {
			return delegatesManager.d(items, position)
		} catch (e: NullPointerException) {
			throw RuntimeException("No AdapterDelegate added that matches ${items[position]} in data source", e)
		}
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		// Null payloads request a full bind.
		delegatesManager.f(items, position, holder, null)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return delegatesManager.g(parent, viewType)
	}

	override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
		return delegatesManager.h(holder)
	}

	override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
		delegatesManager.i(holder)
	}

	override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
		delegatesManager.j(holder)
	}

	override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
		delegatesManager.k(holder)
	}

	override fun onBindViewHolder(
		holder: RecyclerView.ViewHolder,
		position: Int,
		payloads: List<Any>,
	) {
		// Payloads are passed through so delegates can do partial rebinds.
		delegatesManager.f(items, position, holder, payloads)
	}

}
