package ru.mibetec.base.model.network.country

import ru.mibetec.base.model.country.Country

interface CountrySettings {

    fun getCountry(): Country

    fun getPattern(): List<CountryConfig>

    fun setPattern(patterns: List<CountryConfig>)

}
