/*
 * Holds loading state, remaining milliseconds and a primary-button clip percent; getItemCount
 * returns a fixed resource id.
 */
package com.zenberel.delivery.ui.order_popup.view.items

import br.delivery.R
import ru.mibetec.base.ui.adapter.BaseListAdapter

data class ActionButtonsItem(
    val isLoading: Boolean,
    val millisRemaining: Long,
    val primaryButtonClipPercent: Float
) : BaseListAdapter() {

    override fun getItemCount(): Int = R.id.action_buttons_view_item
}
