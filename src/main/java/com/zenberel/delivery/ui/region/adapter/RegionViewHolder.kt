/*
 * Binds a RegionItem into a list row, showing the region name and setting the icon from
 * isSelected. It reports row clicks with the adapter position and the bound item. setLoading
 * toggles the progress bar and recomputes the icon from both isSelected and the loading flag.
 */
package com.zenberel.delivery.ui.region.adapter

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.ui.region.item.RegionItem
import ru.mibetec.base.ui.adapter.BaseViewHolder
import ru.mibetec.base.utils.setInvisible

class RegionViewHolder(override val containerView: View, private val onRegionClicked: (Int, RegionItem) -> Unit) :
    BaseViewHolder<RegionItem>(containerView) {

    /**
     * Only bind sets this, but onItemClicked and setLoading read it, so calling either before the
     * first bind throws.
     */
    private lateinit var item: RegionItem

    init {
        containerView.setOnClickListener { onItemClicked(it) }
    }

    private fun onItemClicked(view: View) {
        val position = adapterPosition
        // A row that is being removed or is not yet laid out has no position, so the click is
        // dropped.
        if (position == RecyclerView.NO_POSITION) return
        onRegionClicked(position, item)
    }

    override fun getItemView(): View = containerView

    override fun bind(data: RegionItem) {
        item = data
        containerView.findViewById<TextView>(ViewIds.title).text = data.region.name
        val icon = containerView.findViewById<ImageView>(ViewIds.icon)
        icon.setInvisible(data.isSelected)
    }

    fun setLoading(loading: Boolean) {
        val bar = containerView.findViewById<ProgressBar>(ViewIds.progress)
        bar.setInvisible(loading)
        val icon = containerView.findViewById<ImageView>(ViewIds.icon)
        icon.setInvisible(item.isSelected && !loading)
    }
}
