/*
 * Each call builds a new DateFormatter, whose constructor makes it the instance that
 * DateFormatter.get() returns from then on.
 */
package ru.mibetec.base.formatter.date

import app.data.room.provider.Clock
import app.time.zone.TimeZoneProvider
import ru.mibetec.base.model.country.Country

/**
 * Builds the app's DateFormatter (DateFormatterFactory's module).
 */
class ContractInfo {

    fun createDateFormatter(country: Country, timeZoneProvider: TimeZoneProvider, clock: Clock): DateFormatter =
        DateFormatter(country, timeZoneProvider, clock)
}
