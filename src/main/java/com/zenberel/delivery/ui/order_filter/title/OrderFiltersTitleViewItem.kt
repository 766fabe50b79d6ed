/*
 * List item carrying the heading text for the order filter list, shown by TitleViewHolder.
 */
package com.zenberel.delivery.ui.order_filter.title

import br.delivery.R

import ru.mibetec.base.ui.adapter.BaseListAdapter

data class OrderFiltersTitleViewItem(
    val title: CharSequence
) : BaseListAdapter() {
    override fun getItemCount() = R.id.order_filter_title_vh
}
