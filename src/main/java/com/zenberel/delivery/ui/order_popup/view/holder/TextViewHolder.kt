/*
 * Shows a plain text row for a surge pricing item; bind only copies the item's text into the row's
 * single text view.
 */
package com.zenberel.delivery.ui.order_popup.view.holder

import android.view.View
import android.widget.TextView
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.ui.order_popup.view.items.SurgePricingItem
import ru.mibetec.base.ui.adapter.BaseViewHolder

class TextViewHolder(
    override val containerView: View
) : BaseViewHolder<SurgePricingItem>(containerView) {

    private var item: SurgePricingItem? = null


    override fun bind(data: SurgePricingItem) {
        item = data
        containerView.findViewById<TextView>(ViewIds.text).text = data.text
    }
}
