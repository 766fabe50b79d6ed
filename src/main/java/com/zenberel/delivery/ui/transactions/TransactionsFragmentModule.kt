/*
 * Provides the fragment's Parameters and builds TransactionsPresenter from them, along with the
 * balance repository, currency and date formatters, and translation resolver.
 */
package com.zenberel.delivery.ui.transactions

import app.ui.FragmentResourcesProvider
import app.di.locale.TranslationResolver
import com.zenberel.delivery.model.balance.BalanceRepository
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter

class TransactionsFragmentModule: FragmentResourcesProvider<TransactionsFragment>() {

    /**
     * Reading parameters triggers their lazy parsing, so the fragment's arguments must already be
     * set.
     */
    fun provideParameters(transactionsFragment: TransactionsFragment) = transactionsFragment.parameters

    /**
     * The presenter takes its arguments in a different order from this method's parameters; the
     * repository goes last.
     */
    fun providePresenter(
        parameters: TransactionsFragment.Parameters,
        balanceProvider: BalanceRepository,
        currencyFormatUtils: CurrencyFormatUtils,
        dateFormatter: DateFormatter,
        resources: TranslationResolver
    ) = TransactionsPresenter(
        parameters,
        currencyFormatUtils,
        dateFormatter,
        resources,
        balanceProvider
    )
}
