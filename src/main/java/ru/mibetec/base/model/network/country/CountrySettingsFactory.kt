/*
 * Creates a CountrySettingsImpl for a country. Each call also replaces the static instance that
 * CountrySettingsImpl.get() returns.
 */
package ru.mibetec.base.model.network.country

import ru.mibetec.base.model.country.Country

class CountrySettingsFactory {

    fun create(country: Country): CountrySettings {
        return CountrySettingsImpl(country)
    }
}
