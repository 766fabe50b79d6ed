/*
 * Sends the Country constant name, lowercased with toLowerCaseUs, under key country.
 */
package ru.mibetec.model.analytics.properties

import ru.mibetec.base.model.country.Country
import ru.mibetec.base.utils.toLowerCaseUs

class CountryProperty(country: Country) : AnalyticsProperty("country", country.name.toLowerCaseUs())
