/*
 * Keeps the active balance and pushes it to the view as its title, formatted amount, pager page
 * and highlighted button. Button clicks and page swipes share the same equality check, so a change
 * renders once.
 */
package com.zenberel.delivery.ui.balance

import com.zenberel.delivery.model.balance.local.Balance
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.ui.base.AttachablePresenter

class BalancePresenter(
    balances: List<Balance>,
    private val currencyFormatter: CurrencyFormatUtils
) : AttachablePresenter<BalanceView>() {
    /**
     * The screen opens on the first balance, and an empty list throws here.
     */
    private var activeBalance = balances[0]

    fun onBalanceSelected(balance: Balance) {
        if (balance == activeBalance) return

        activeBalance = balance
        render()
    }

    fun onPageSelected(balance: Balance) {
        if (balance == activeBalance) return

        activeBalance = balance
        render()
    }

    override fun onViewAttached(view: BalanceView) = render()

    private fun render() {
        // render must run only while a view is attached.
        with(view!!) {
            showTitle(activeBalance.name)
            showTotalBalance(currencyFormatter.format(activeBalance.amount).toString())
            // Paging can report the same balance back through onPageSelected, where the equality
            // check stops it.
            scrollToBalance(activeBalance)
            highlightBalance(activeBalance)
        }
    }
}
