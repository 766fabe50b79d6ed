/*
 * Builds the timeslot repository. It creates the timeslot API and opens a private
 * SharedPreferences file named from an id taken from the current courier. It then wraps the API in
 * a geo key point loader factory and passes everything to TimeslotsProvider.
 */
package com.zenberel.delivery.model.timeslots

import android.content.Context
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.timeslots.api.TimeslotApi
import com.zenberel.delivery.model.timeslots.local.GeoKeyPointsLoader
import com.zenberel.delivery.ui.contract.ContractFlowSwitcher
import app.core.di.RegionProvider
import app.data.room.provider.Clock
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.model.country.CountryProvider
import ru.mibetec.base.model.network.ApiProvider
import ru.mibetec.base.model.network.ApiType

class TimeslotsProviderFactory {
    fun create(
        authorizationManager: AuthorizationManager,
        apiBuilder: ApiProvider,
        clock: Clock,
        context: Context,
        currencyFormatter: CurrencyFormatUtils,
        dateTimeFormatter: DateFormatter,
        availableTimeslotsData: AuthorizationManager,
        routeManager: ContractFlowSwitcher,
        countryProviderContract: CountryProvider,
        regionProviderContract: RegionProvider
    ): TimeslotsRepository {
        val api = apiBuilder.createApi(TimeslotApi::class.java, ApiType.NEW_2_x)
        val currentCourier = authorizationManager.courier
        // If there is no courier, or any link in this chain is null, the id is null. The file name
        // then becomes "timeslots_filter_null".
        val countryId = currentCourier?.model?.entity?.id
        // Each id gets its own file, so a different id reads a separate set of stored values.
        val preferences = context.getSharedPreferences("timeslots_filter_$countryId", Context.MODE_PRIVATE)
        val geoKeyPointsLoaderFactory = GeoKeyPointsLoader.Factory(api)

        // The arguments are positional, so their order must match the constructor of
        // TimeslotsProvider.
        return TimeslotsProvider(
            countryProviderContract,
            regionProviderContract,
            preferences,
            routeManager,
            clock,
            currencyFormatter,
            geoKeyPointsLoaderFactory,
            dateTimeFormatter,
            availableTimeslotsData,
            api
        )
    }
}
