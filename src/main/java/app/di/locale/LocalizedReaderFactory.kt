/*
 * Builds a TextReader that resolves raw resources for the country's locale. It copies the current
 * configuration, swaps only the locale, and reads through a context created from that copy.
 */
package app.di.locale

import android.content.Context
import android.content.res.Configuration
import ru.mibetec.base.model.country.Country

class LocalizedReaderFactory {

    fun createReader(context: Context, country: Country): TextReader {
        val config = context.resources.configuration
        val countryConfig = Configuration(config)
        countryConfig.setLocale(country.systemLocale)
        val countryContext = context.createConfigurationContext(countryConfig)

        return RawResourceReader(countryContext.resources)
    }
}
