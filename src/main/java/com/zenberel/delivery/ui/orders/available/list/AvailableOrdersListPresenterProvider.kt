/*
 * Builds the AvailableOrdersPresenter for an AvailableOrdersListFragment from injected formatters
 * and repositories. It adds the fragment's mode, the AuthorizationManager singleton, the hosting
 * activity and the system LocationManager. The LocationManager is taken from the application
 * context, not the fragment's.
 */
package com.zenberel.delivery.ui.orders.available.list

import android.content.Context
import android.location.LocationManager
import app.core.BaseApplication
import app.ui.FragmentResourcesProvider
import app.di.locale.TranslationResolver
import app.time.zone.TimeZoneProvider
import app.appconfig.AppConfigRepository
import app.ui.di.VehicleProviderContract
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.order_list.OrderListSource
import com.zenberel.delivery.model.order_list.OrderListItemsMode
import com.zenberel.delivery.ui.orders.OrderRefreshable
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.formatter.distance.local.DistanceFormatter
import ru.mibetec.base.formatter.templates.TemplateFormatContract
import ru.mibetec.base.model.country.Country

class AvailableOrdersListPresenterProvider : FragmentResourcesProvider<AvailableOrdersListFragment>() {

    fun createPresenter(
        fragment: AvailableOrdersListFragment,
        appConfigProvider: AppConfigRepository,
        vehicleProvider: VehicleProviderContract,
        orderListItemsProvider: OrderListSource,
        country: Country,
        distanceFormatUtils: DistanceFormatter,
        timeZoneProvider: TimeZoneProvider,
        dateFormatter: DateFormatter,
        currencyFormatUtils: CurrencyFormatUtils,
        resources: TranslationResolver,
        apiTemplateFormatterContract: TemplateFormatContract
    ): AvailableOrdersPresenter {
        // Reads the fragment arguments, so the fragment must have been built with newInstance
        // before the presenter is created.
        val mode: OrderListItemsMode = fragment.mode
        // The hosting activity is cast to OrderRefreshable, so creating the presenter throws
        // ClassCastException under any activity that does not implement it.
        return AvailableOrdersPresenter(
            mode,
            AuthorizationManager.getInstance(),
            appConfigProvider, vehicleProvider,
            orderListItemsProvider,
            country,
            distanceFormatUtils,
            timeZoneProvider,
            fragment.requireActivity() as OrderRefreshable,
            dateFormatter,
            currencyFormatUtils,
            (BaseApplication.appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager),
            resources,
            apiTemplateFormatterContract
        )
    }
}
