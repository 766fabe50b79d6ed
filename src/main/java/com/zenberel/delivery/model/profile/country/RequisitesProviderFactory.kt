/*
 * Builds a new country-specific CountryRequisites on each call, for the given country.
 */
package com.zenberel.delivery.model.profile.country

import ru.mibetec.base.model.country.Country

class RequisitesProviderFactory {

    fun createProvider(currentCountry: Country): RequisitesProvider {
        return CountryRequisites(currentCountry)
    }
}
