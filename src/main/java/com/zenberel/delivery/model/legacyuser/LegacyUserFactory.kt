/*
 * Builds a legacy user source by passing every given dependency straight into a new
 * LegacyUserProvider. Callers only see it as a LegacyUserSource.
 */
package com.zenberel.delivery.model.legacyuser

import android.content.Context
import ru.mibetec.base.model.country.CountryProvider
import ru.mibetec.base.model.device_id.DeviceIdProvider2
import ru.mibetec.base.model.network.ApiProviderFactory
import ru.mibetec.model.courier.remote.CourierWithRelationsAdapter

class LegacyUserFactory {

    /**
     * Caches nothing, so each call returns a separate provider instance.
     */
    fun createLegacyUserSource(deviceIdProvider: DeviceIdProvider2,
                               countryProvider: CountryProvider,
                               apiProviderFactory: ApiProviderFactory,
                               adapter: CourierWithRelationsAdapter,
                               context: Context): LegacyUserSource {
        return LegacyUserProvider(deviceIdProvider, countryProvider, apiProviderFactory, adapter, context)
    }
}
