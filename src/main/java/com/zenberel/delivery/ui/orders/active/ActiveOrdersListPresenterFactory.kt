/*
 * Builds an ActiveOrdersListPresenter from dependencies the caller supplies, filling in only the
 * AuthorizationManager, which it takes from AuthorizationManager.getInstance() rather than from a
 * parameter. It keeps no state of its own, and every argument is forwarded under the same name
 * apart from the template formatter.
 */
package com.zenberel.delivery.ui.orders.active

import app.ui.FragmentResourcesProvider
import app.di.locale.TranslationResolver
import app.time.zone.TimeZoneProvider
import app.appconfig.AppConfigRepository
import app.orders.di.OrderVersionHistory
import app.ui.di.VehicleProviderContract
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.order_list.OrderListSource
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.formatter.distance.local.DistanceFormatter
import ru.mibetec.base.formatter.templates.TemplateFormatContract
import ru.mibetec.base.model.country.Country

/**
 * create takes eleven dependencies, while the presenter needs twelve; the twelfth, the
 * authorization manager, is supplied inside create, so callers never pass it.
 */
class ActiveOrdersListPresenterFactory : FragmentResourcesProvider<ActiveOrdersListFragment>() {
    /**
     * Each call returns a new presenter, which reads the courier's working flag once while being
     * constructed. apiTemplateFormatterContract is passed on as apiTemplateFormatter.
     */
    fun create(
        orderListItemsProvider: OrderListSource,
        orderVersionHistoryProvider: OrderVersionHistory,
        appConfigProvider: AppConfigRepository,
        vehicleProvider: VehicleProviderContract,
        country: Country,
        distanceFormatUtils: DistanceFormatter,
        timeZoneProvider: TimeZoneProvider,
        dateFormatter: DateFormatter,
        currencyFormatUtils: CurrencyFormatUtils,
        resources: TranslationResolver,
        apiTemplateFormatterContract: TemplateFormatContract
    ) = ActiveOrdersListPresenter(
        orderListItemsProvider = orderListItemsProvider,
        orderVersionHistoryProvider = orderVersionHistoryProvider,
        appConfigProvider = appConfigProvider,
        vehicleProvider = vehicleProvider,
        country = country,
        distanceFormatUtils = distanceFormatUtils,
        timeZoneProvider = timeZoneProvider,
        dateFormatter = dateFormatter,
        currencyFormatUtils = currencyFormatUtils,
        resources = resources,
        apiTemplateFormatter = apiTemplateFormatterContract,
        authorizationManager = AuthorizationManager.getInstance()
    )
}
