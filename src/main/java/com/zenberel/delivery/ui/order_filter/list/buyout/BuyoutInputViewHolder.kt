/*
 * Binds one buyout row. The hint goes to the input layout, and the amount is shown as text in a
 * non-editable field. Taps on the click area are not handled here; they are reported through the
 * callback with the row's orderFilterId.
 */
package com.zenberel.delivery.ui.order_filter.list.buyout

import android.view.View
import android.widget.TextView
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.ui.EditTextNonEditable
import ru.mibetec.base.ui.adapter.BaseViewHolder
import ru.mibetec.base.ui.views.CustomTextInputLayout

/** Вью холдер для поля выкупа в фильтре. **/
internal class BuyoutInputViewHolder(
    override val containerView: View,
    private val onBuyoutInputClicked: (orderFilterId: Int) -> Unit
) : BaseViewHolder<OrderFilterBuyoutInputViewItem>(containerView) {

    override fun bind(item: OrderFilterBuyoutInputViewItem) {
        // The listener is replaced on every bind, so a recycled holder reports the id of the item
        // currently bound to it.
        containerView.findViewById<View>(ViewIds.clickArea).setOnClickListener {
            onBuyoutInputClicked(item.orderFilterId)
        }
        containerView.findViewById<CustomTextInputLayout>(ViewIds.buyoutInputLayout).hint = item.hint
        containerView.findViewById<EditTextNonEditable>(ViewIds.buyoutAmountView).setText(item.amount, TextView.BufferType.NORMAL)
    }
}
