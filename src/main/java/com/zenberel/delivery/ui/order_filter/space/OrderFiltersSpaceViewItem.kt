/*
 * List item carrying a gap height in dp, which SpaceViewHolder turns into pixels.
 */
package com.zenberel.delivery.ui.order_filter.space

import br.delivery.R

import ru.mibetec.base.ui.adapter.BaseListAdapter

data class OrderFiltersSpaceViewItem(
    val sizeDp: Int
) : BaseListAdapter() {
    override fun getItemCount() = R.id.order_filter_space_vh
}
