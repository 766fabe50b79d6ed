/*
 * Binds an OrderFiltersSpaceViewItem by setting the height of the row's spaceView to the item's
 * size, converted by viewHolderDpToPxInt.
 */
package com.zenberel.delivery.ui.order_filter.space

import android.view.View

import br.delivery.R.id as ViewIds

import ru.mibetec.base.ui.adapter.BaseViewHolder
import ru.mibetec.base.utils.viewHolderDpToPxInt

class SpaceViewHolder(override val containerView: View) : BaseViewHolder<OrderFiltersSpaceViewItem>(containerView) {

    override fun getItemView(): View = containerView

    override fun bind(data: OrderFiltersSpaceViewItem) {
        val layoutParams = containerView.findViewById<View>(ViewIds.spaceView).layoutParams
        layoutParams.height = viewHolderDpToPxInt(data.sizeDp)
        // Changing the layoutParams object in place does not start a layout pass, so requestLayout
        // is needed for the new height to take effect.
        containerView.findViewById<View>(ViewIds.spaceView).requestLayout()
    }

}
