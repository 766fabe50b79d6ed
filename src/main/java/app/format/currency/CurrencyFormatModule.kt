/*
 * Supplies currency formatting objects: a provider built for a country, and the formatter taken
 * from a given provider. Building the provider also makes it the globally reachable one.
 */
package app.format.currency

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.model.country.Country

class CurrencyFormatModule {

    fun provideCurrencyFormatProvider(
        country: Country
    ): CurrencyFormatProvider {
        return CurrencyFormatProviderImpl(
            country
        )
    }

    fun provideCurrencyFormatter(
        provider: CurrencyFormatProvider
    ): CurrencyFormatUtils {
        return provider.getFormatUtils()
    }
}
