/*
 * A contract for holding a Country together with a list of CountryConfig entries that can be
 * replaced.
 */
package ru.mibetec.base.model.network.country

import ru.mibetec.base.model.country.Country

interface CountrySettings {

    fun getCountry(): Country

    fun getPatterns(): List<CountryConfig>

    fun setPatterns(patterns: List<CountryConfig>)

}
