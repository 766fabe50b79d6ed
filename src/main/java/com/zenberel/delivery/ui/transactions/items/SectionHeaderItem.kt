/*
 * List item carrying a header title; an empty title marks a separator row.
 */
package com.zenberel.delivery.ui.transactions.items

import br.delivery.R
import ru.mibetec.base.ui.adapter.BaseListAdapter

data class SectionHeaderItem(val title: String) : BaseListAdapter() {
    override fun getItemCount() = R.id.transactionsSectionHeaderViewItem
}
