/*
 * Supplies what CheckInTypePresenter needs from a CheckInTypeFragment: the fragment's parameters
 * and its context cast to OrderActionsView. createPresenter then builds the presenter from those
 * two, the TranslationResolver and three services passed in from outside. The provide methods come
 * first, since createPresenter takes their results as arguments.
 */
package com.zenberel.delivery.ui.order_checkin

import app.appconfig.AppConfigRepository
import app.di.locale.TranslationResolver
import app.orders.state.OrdersRepository
import app.ui.FragmentResourcesProvider
import com.zenberel.delivery.model.cod.CodPaymentController
import com.zenberel.delivery.model.order.waiting.PaidWaitingService
import com.zenberel.delivery.ui.orders.OrderActionsView

/**
 * Holds no state of its own; each method works only on its arguments.
 */
class CheckInTypeModule : FragmentResourcesProvider<CheckInTypeFragment>() {

    /**
     * Passes on the fragment's parameters object as it is at the moment of the call.
     */
    fun provideParameters(checkInTypeFragment: CheckInTypeFragment): CheckInTypeFragment.Parameters = checkInTypeFragment.parameters

    /**
     * Fails if the fragment's context is null or does not implement OrderActionsView.
     */
    fun provideOrderExecutionView(checkInTypeFragment: CheckInTypeFragment): OrderActionsView = checkInTypeFragment.context as OrderActionsView

    /**
     * Arguments are passed by position. The presenter expects codPaymentProvider before
     * orderProviderContract, which differs from this parameter order.
     */
    fun createPresenter(
        parameters: CheckInTypeFragment.Parameters,
        resources: TranslationResolver,
        orderExecutionView: OrderActionsView,
        appConfigProvider: AppConfigRepository,
        codPaymentProvider: CodPaymentController,
        paidWaitingProviderContract: PaidWaitingService,
        orderProviderContract: OrdersRepository
    ): CheckInTypePresenter = CheckInTypePresenter(
        parameters,
        resources,
        orderExecutionView,
        codPaymentProvider,
        orderProviderContract,
        appConfigProvider,
        paidWaitingProviderContract
    )
}
