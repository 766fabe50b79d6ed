/*
 * Shows a payment row. The description and distance text views get a bold font once, when the
 * holder is created. Each bind then writes the payment description and either fills in or hides
 * the distance text.
 */
package com.zenberel.delivery.ui.order_popup.view.holder

import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.ui.order_popup.view.items.PaymentItem
import ru.mibetec.base.ui.adapter.BaseViewHolder

class BoldTitleViewHolder(
    override val containerView: View
) : BaseViewHolder<PaymentItem>(containerView) {

    private var item: PaymentItem? = null

    init {
        // The font is set here and not in bind, so the lookup runs once per inflated row and
        // recycled rows keep the font.
        containerView.findViewById<TextView>(ViewIds.descriptionText).typeface =
            ResourcesCompat.getFont(context, R.font.ping_bold)
        containerView.findViewById<TextView>(ViewIds.distanceText).typeface =
            ResourcesCompat.getFont(context, R.font.ping_bold)
    }


    override fun bind(data: PaymentItem) {
        item = data
        containerView.findViewById<TextView>(ViewIds.descriptionText).text =
            data.paymentDescription

        // Blank means empty or only whitespace, and GONE takes the view out of the layout. The
        // else branch must set VISIBLE again because a recycled row may have been hidden by an
        // earlier bind.
        if (data.distanceDescription.isBlank()) {
            containerView.findViewById<TextView>(ViewIds.distanceText).visibility =
                View.GONE
        } else {
            containerView.findViewById<TextView>(ViewIds.distanceText).visibility =
                View.VISIBLE
            containerView.findViewById<TextView>(ViewIds.distanceText).text =
                data.distanceDescription
        }
    }
}
