package ru.mibetec.base.model.network

import ru.mibetec.base.model.country.Country

/**
 * Builds ApiProviders for a given country, apart from the app's own one.
 */
interface ApiProviderFactory {
    fun createApiProvider(country: Country): ApiProvider
}
