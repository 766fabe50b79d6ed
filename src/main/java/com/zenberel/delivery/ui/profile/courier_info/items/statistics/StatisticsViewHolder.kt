/*
 * Binds one statistics row: bind stores the item and writes its title and value into the row's
 * text views. The click listener is set once in init and reads the stored item when the click
 * happens, so it passes the type of whichever item is bound at that moment, even after the holder
 * is recycled.
 */
package com.zenberel.delivery.ui.profile.courier_info.items.statistics

import android.view.View
import android.widget.TextView
import br.delivery.R.id as ViewIds
import ru.mibetec.base.ui.adapter.BaseViewHolder

class StatisticsViewHolder(
    override val containerView: View,
    private val onStatisticsClicked: (type: StatisticsType) -> Unit
) : BaseViewHolder<StatisticsViewItem>(containerView) {
    override fun getItemView() = containerView
    private val views = mutableMapOf<Int, View>()
    /**
     * lateinit, so bind must run before a click reaches the listener.
     */
    private lateinit var data: StatisticsViewItem

    init {
        // Set once instead of in bind, so rebinding a recycled holder does not re-register
        // listeners.
        containerView.setOnClickListener { onStatisticsClicked(data.type) }
    }

    override fun bind(data: StatisticsViewItem) {
        this.data = data
        (findCachedView(ViewIds.statisticsTitle) as TextView).text = data.title
        (findCachedView(ViewIds.statisticsValue) as TextView).text = data.value
    }

    // Looks up a child view of the item by id; only found views are cached.
    fun findCachedView(id: Int): View? {
        views[id]?.let { return it }
        val view = containerView.findViewById<View>(id) ?: return null
        views[id] = view
        return view
    }
}
