/*
 * Builds a CompletedOrdersPresenter from the repositories, formatters and translation resolver
 * passed in, and adds the shared AuthorizationManager instance that the caller does not supply.
 */
package com.zenberel.delivery.ui.orders.completed

import app.ui.FragmentResourcesProvider
import app.di.locale.TranslationResolver
import app.appconfig.AppConfigRepository
import app.orders.state.OrdersRepository
import com.zenberel.delivery.model.AuthorizationManager
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.formatter.distance.local.DistanceFormatter
import ru.mibetec.base.formatter.templates.TemplateFormatContract
import ru.mibetec.base.model.country.Country

class CompletedOrdersListPresenterFactory : FragmentResourcesProvider<CompletedOrdersListFragment>() {
    fun createPresenter(
        orderProvider: OrdersRepository,
        appConfigProvider: AppConfigRepository,
        country: Country,
        apiTemplateFormatter: TemplateFormatContract,
        currencyFormatUtils: CurrencyFormatUtils,
        distanceFormatUtils: DistanceFormatter,
        dateFormatter: DateFormatter,
        resources: TranslationResolver
    ): CompletedOrdersPresenter {
        // Arguments are passed by position in the presenter's own order. The authorization manager
        // goes in third, and the template formatter moves after the distance formatter. If either
        // the parameter list or the constructor changes, this call has to be realigned by hand.
        return CompletedOrdersPresenter(
            orderProvider,
            appConfigProvider,
            AuthorizationManager.getInstance(),
            country,
            currencyFormatUtils,
            distanceFormatUtils,
            apiTemplateFormatter,
            dateFormatter,
            resources
        )
    }
}
