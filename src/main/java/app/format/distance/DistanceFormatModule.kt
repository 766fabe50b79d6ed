/*
 * Builds the distance format provider for a country and exposes that provider's formatter for
 * injection.
 */
package app.format.distance

import ru.mibetec.base.formatter.distance.local.DistanceFormatter
import ru.mibetec.base.model.country.Country

class DistanceFormatModule {
    fun provideDistanceFormatProvider(country: Country): DistanceFormatProvider =
        DistanceFormatProviderImpl(country)

    fun provideDistanceFormatter(provider: DistanceFormatProvider): DistanceFormatter =
        provider.formatter
}
