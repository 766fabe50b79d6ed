/*
 * Shows a matter description next to a gray-tinted icon. The tint is applied once at creation, so
 * a rebind only swaps the description text.
 */
package com.zenberel.delivery.ui.order_popup.view.holder

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.ui.order_popup.view.items.MatterItem
import ru.mibetec.base.ui.adapter.BaseViewHolder

class TintedIconTitleViewHolder(
    override val containerView: View
) : BaseViewHolder<MatterItem>(containerView) {

    private var item: MatterItem? = null

    init {
        // The resolved color is wrapped in a single-color state list, so the icon keeps the same
        // tint in every view state.
        val tintColor = ContextCompat.getColor(context, R.color.gray_55)
        containerView.findViewById<ImageView>(ViewIds.matterIcon).imageTintList =
            ColorStateList.valueOf(tintColor)
    }


    override fun bind(data: MatterItem) {
        item = data
        containerView.findViewById<TextView>(ViewIds.matterText).text = data.matterDescription
    }
}
