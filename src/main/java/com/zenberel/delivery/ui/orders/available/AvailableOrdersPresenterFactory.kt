/*
 * Builds an AvailableOrdersPresenter from the injected dependencies, taking the courier wrapper
 * from the authorization manager.
 */
package com.zenberel.delivery.ui.orders.available

import app.di.locale.TranslationResolver
import app.ui.FragmentResourcesProvider
import app.appconfig.AppConfigRepository
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.order_list.OrderListSource

class AvailableOrdersPresenterFactory : FragmentResourcesProvider<AvailableOrdersFragment>() {

    fun createPresenter(
        appConfigProvider: AppConfigRepository,
        orderListItemsProvider: OrderListSource,
        resourceWrapperContract: TranslationResolver,
        manager: AuthorizationManager
    ): AvailableOrdersPresenter {
        // manager.courier fills the presenter's nullable courierWrapper parameter. If it is null,
        // the presenter treats the courier as not working.
        return AvailableOrdersPresenter(
            appConfigProvider,
            orderListItemsProvider,
            resourceWrapperContract,
            manager.courier
        )
    }
}
