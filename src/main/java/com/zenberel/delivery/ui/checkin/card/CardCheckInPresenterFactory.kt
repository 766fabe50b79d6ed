package com.zenberel.delivery.ui.checkin.card

import com.zenberel.delivery.model.cod.CodPaymentController
import com.zenberel.delivery.ui.orders.OrderActionsView
import app.ui.FragmentResourcesProvider
import app.di.locale.TranslationResolver
import app.orders.state.OrdersRepository

class CardCheckInPresenterFactory : FragmentResourcesProvider<CardCheckInFragment>() {

    fun createPresenter(
        codPaymentProvider: CodPaymentController,
        fragment: CardCheckInFragment,
        orderProviderContract: OrdersRepository,
        resources: TranslationResolver,
    ): CardCheckInPresenter {
        // The fragment's context must implement OrderActionsView, or the cast throws.
        // paidWaitingMinutes is passed as checkInId, and the fragment's state seeds the presenter.
        return CardCheckInPresenter(
            codPaymentProvider = codPaymentProvider,
            orderExecutionView = fragment.context as OrderActionsView,
            checkInId = fragment.paidWaitingMinutes,
            payment = fragment.payment,
            resources = resources,
            orderProviderContract = orderProviderContract,
            initialCardCheckInState = fragment.state,
        )
    }
}
