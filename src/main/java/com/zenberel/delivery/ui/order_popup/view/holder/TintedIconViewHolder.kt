/*
 * Shows a fixed "more addresses" row. Its icon is tinted once at creation with a gray resource
 * that differs from the other tinted-icon holders. Bind only stores the item, because the row
 * shows no per-item content.
 */
package com.zenberel.delivery.ui.order_popup.view.holder

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.ui.order_popup.view.items.MoreAddressesItem
import ru.mibetec.base.ui.adapter.BaseViewHolder

class TintedIconViewHolder(
    override val containerView: View
) : BaseViewHolder<MoreAddressesItem>(containerView) {

    private var item: MoreAddressesItem? = null

    init {
        // The resource is resolved against the holder's context and applied as a single-color tint
        // for all states.
        val tintColor = ContextCompat.getColor(context, R.color.gray_20)
        containerView.findViewById<ImageView>(ViewIds.imageView).imageTintList =
            ColorStateList.valueOf(tintColor)
    }


    override fun bind(data: MoreAddressesItem) {
        item = data
    }
}
