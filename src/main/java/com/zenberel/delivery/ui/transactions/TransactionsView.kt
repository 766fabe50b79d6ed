/*
 * Calls the presenter uses to show loading, errors, an empty state or grouped items, or to open an
 * order or contract.
 */
package com.zenberel.delivery.ui.transactions

import ru.mibetec.base.ui.adapter.BaseListAdapter

/**
 * Transactions View
 */

interface TransactionsView {
    fun showLoading()
    fun showError(t: Throwable)
    fun showEmpty()
    fun showOrder(orderId: Long)
    fun showContract(contractId: Long)
    fun showItems(items: List<BaseListAdapter>)
}
