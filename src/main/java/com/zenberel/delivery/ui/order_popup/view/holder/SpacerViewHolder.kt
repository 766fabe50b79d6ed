/*
 * Draws an empty gap whose height comes from the item and is written as pixels into the space
 * view's layout params.
 */
package com.zenberel.delivery.ui.order_popup.view.holder

import android.view.View
import android.widget.Space
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.ui.order_popup.view.items.SpaceItem
import ru.mibetec.base.ui.adapter.BaseViewHolder

class SpacerViewHolder(
    override val containerView: View
) : BaseViewHolder<SpaceItem>(containerView) {

    private var item: SpaceItem? = null


    override fun bind(data: SpaceItem) {
        item = data
        containerView.findViewById<Space>(ViewIds.space).apply {
            // Changing the params object in place does not trigger a new measure, hence
            // requestLayout.
            layoutParams.height = data.space
            requestLayout()
        }
    }
}
