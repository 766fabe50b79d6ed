/*
 * Shows a buyout description next to a gray-tinted icon. The tint is set once at creation, so a
 * rebind changes only the text and every row shares the same tint.
 */
package com.zenberel.delivery.ui.order_popup.view.holder

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.ui.order_popup.view.items.BuyoutItem
import ru.mibetec.base.ui.adapter.BaseViewHolder

class TintedIconSubtitleViewHolder(
    override val containerView: View
) : BaseViewHolder<BuyoutItem>(containerView) {

    private var item: BuyoutItem? = null

    init {
        // The color resource is resolved to an ARGB int and wrapped in a state list that uses that
        // one color for every state.
        val tintColor = ContextCompat.getColor(context, R.color.gray_55)
        containerView.findViewById<ImageView>(ViewIds.imageView).imageTintList =
            ColorStateList.valueOf(tintColor)
    }


    override fun bind(data: BuyoutItem) {
        item = data
        containerView.findViewById<TextView>(ViewIds.buyoutDescriptionText).text = data.buyoutDescription
    }
}
