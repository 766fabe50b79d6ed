/*
 * Joins the order's matter, total weight label and matter note into one Spannable. Null or blank
 * parts are skipped, and ". " is placed only between parts that are present.
 */
package com.zenberel.delivery.ui.order_popup.view.items

import android.text.Spannable
import android.text.SpannableStringBuilder
import br.delivery.R
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.model.order.local.Order

data class MatterItem(
    val matterDescription: Spannable
) : BaseListAdapter() {

    // todo move to Adapter?
    constructor(order: Order) : this(
        SpannableStringBuilder().apply {

            if (!order.matter.isNullOrBlank()) {
                append(order.matter)
            }

            if (!order.totalWeightLabel.isNullOrBlank()) {
                // length refers to the builder, so a separator appears only after earlier text.
                // For example, weight and note alone give "<weight>. <note>" with nothing in
                // front.
                if (length > 0) {
                    append(". ")
                }

                append(order.totalWeightLabel)
            }

            if (!order.matterNote.isNullOrBlank()) {
                if (length > 0) {
                    append(". ")
                }

                append(order.matterNote)
            }
        }
    )

    override fun getItemCount(): Int = R.id.matter_view_item
}
