/*
 * Preformatted text and a color resource for one transaction row, built by the presenter and drawn
 * by BalanceTransactionViewHolder.
 */
package com.zenberel.delivery.ui.transactions.items

import androidx.annotation.ColorRes
import br.delivery.R
import ru.mibetec.base.ui.adapter.BaseListAdapter

data class BalanceTransactionItem(
    val transactionId: Long,
    val title: String,
    val description: String,
    @ColorRes val amountColor: Int,
    val amount: String
) : BaseListAdapter() {
    /**
     * Returns a fixed id resource, so every row reports the same value.
     */
    override fun getItemCount(): Int = R.id.transactionsBalanceTransactionViewItem
}
