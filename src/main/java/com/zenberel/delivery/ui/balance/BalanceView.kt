/*
 * Calls the presenter makes to show the active balance on screen.
 */
package com.zenberel.delivery.ui.balance

import com.zenberel.delivery.model.balance.local.Balance

interface BalanceView {

    fun highlightBalance(balance: Balance)

    fun scrollToBalance(balance: Balance)

    fun showTotalBalance(totalBalanceString: String)

    fun showTitle(title: String)
}
