/*
 * Builds a PaymentPagePresenter from the repository, the resources and the amount stored in the
 * fragment's arguments.
 */
package com.zenberel.delivery.ui.top_up.payment_page

import app.di.locale.TranslationResolver
import app.ui.FragmentResourcesProvider
import com.zenberel.delivery.model.provider.TopUpRepository

internal class PaymentPagePresenterFactory : FragmentResourcesProvider<PaymentPageFragment>() {

    /**
     * The fragment's arguments must already be set through newInstance, otherwise the presenter
     * gets a null amount.
     */
    fun createPresenter(topUpBalanceProvider: TopUpRepository, fragment: PaymentPageFragment, resources: TranslationResolver): PaymentPagePresenter {
        return PaymentPagePresenter(topUpBalanceProvider, fragment.amount, resources)
    }
}
