/*
 * Binds one ordinary filter row: the title, the nullable subtitle and the switch state. Taps on
 * either the whole row or its click area report the row's orderFilterId through the callback. The
 * switch is only set from isChecked on each bind and is never read back here.
 */
package com.zenberel.delivery.ui.order_filter.list.filter

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import br.delivery.R.id as ViewIds
import ru.mibetec.base.ui.adapter.BaseViewHolder
import ru.mibetec.base.utils.setTextOrHide

/** Вью холдер для обычного фильтра заказов. **/
internal class OrderFilterViewHolder(
    override val containerView: View,
    private val onOrderFilterClicked: (orderFilterId: Int) -> Unit
) : BaseViewHolder<OrderFilterViewItem>(containerView) {

    override fun bind(item: OrderFilterViewItem) {
        // Both the row and the inner click area get listeners, so a tap on either one reports the
        // same id.
        containerView.setOnClickListener {
            onOrderFilterClicked(item.orderFilterId)
        }
        containerView.findViewById<View>(ViewIds.clickArea).setOnClickListener {
            onOrderFilterClicked(item.orderFilterId)
        }
        containerView.findViewById<TextView>(ViewIds.titleView).text = item.title
        containerView.findViewById<TextView>(ViewIds.subtitleView).apply {
            // The nullable subtitle is passed as-is to setTextOrHide.
            setTextOrHide(item.subtitle)
        }
        // Set on every bind, so a recycled holder cannot keep the previous row's checked state.
        containerView.findViewById<SwitchCompat>(ViewIds.checkedSwitch).isChecked = item.isChecked
    }
}
