/*
 * Colors a divider row: each bind paints the divider view's background with the item's color,
 * passed as a packed ARGB integer.
 */
package com.zenberel.delivery.ui.order_popup.view.holder

import android.view.View
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.ui.order_popup.view.items.DividerItem
import ru.mibetec.base.ui.adapter.BaseViewHolder

class ColorBarViewHolder(
    override val containerView: View
) : BaseViewHolder<DividerItem>(containerView) {

    private var item: DividerItem? = null


    override fun bind(data: DividerItem) {
        item = data
        containerView.findViewById<View>(ViewIds.divider).setBackgroundColor(data.color)
    }
}
