/*
 * Builds a BalancePresenter from balances and a currency formatter. balancesOf reads the list from
 * a fragment, which needs the arguments set by BalanceFragment.create.
 */
package com.zenberel.delivery.ui.balance

import com.zenberel.delivery.model.balance.local.Balance
import app.ui.FragmentResourcesProvider
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils

class PresenterFactory : FragmentResourcesProvider<BalanceFragment>() {

    fun create(balances: List<Balance>, currencyFormatUtils: CurrencyFormatUtils): BalancePresenter =
        BalancePresenter(balances, currencyFormatUtils)

    fun balancesOf(fragment: BalanceFragment): List<Balance> {
        return fragment.balances
    }
}
