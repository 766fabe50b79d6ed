/*
 * Draws one numbered address point in a batch's point list. The index badge gets a newly built
 * oval with a one-dp stroke in the item's color, filled with the front background color. It shows
 * the 1-based number in that same color. The address text turns secondary or primary depending on
 * dimming.
 */
package com.zenberel.delivery.ui.order_batch.point_items

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import br.delivery.R
import br.delivery.R.id as ViewIds
import ru.mibetec.base.ui.adapter.BaseViewHolder
import ru.mibetec.base.utils.dpToPxInt

class AddressPointViewHolder(override val containerView: View) :
    BaseViewHolder<AddressPointViewItem>(containerView) {

    override fun getItemView(): View = containerView

    override fun bind(data: AddressPointViewItem) {
        val resources = getItemView().resources

        containerView.findViewById<TextView>(ViewIds.indexView).let {
            // A new drawable is built on every bind, so badges of different rows never share one
            // stroke color.
            it.background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setStroke(dpToPxInt(1), data.color)
                setColor(resources.getColor(R.color.background_front))
            }
            it.setTextColor(data.color)
            it.text = data.visibleIndex.toString()
        }

        containerView.findViewById<TextView>(ViewIds.addressView).let {
            it.text = data.address
            val color =
                if (data.isDimmed) resources.getColor(R.color.text_secondary)
                else resources.getColor(R.color.text_primary)
            // Only the address text is dimmed; the badge keeps the point's color even for
            // completed points.
            it.setTextColor(color)
        }
    }
}
