/*
 * Picks the app's country once, at construction: the saved code, else the configured default code,
 * else detection from the device locale and time zone. The choice is applied as the default locale
 * and to the app resources, and the new provider is registered as the shared instance that
 * requireInstance returns. Saving a country writes it to preferences and applies its locale but
 * does not change the country this provider reports.
 */
package ru.mibetec.base.model.country

import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.Resources
import app.config.ApiConfig
import app.core.BaseApplication
import app.core.base.logging.Logger
import java.util.Locale
import java.util.TimeZone

class PreferenceCountryProvider(
    private val preferences: SharedPreferences
) : CountryProvider {

    /**
     * detectCountry runs only when neither the saved code nor ApiConfig's default code names a
     * known country.
     */
    private val resolvedCountry = loadSavedCountry() ?: detectCountry()

    init {
        // Registration comes before any other work, so requireInstance succeeds once a provider
        // has been constructed.
        ProviderHolder.instance = this

        Logger.debug("LOCALE", "Changing application locale to ${resolvedCountry!!.systemLocale}")
        applyLocale(resolvedCountry.systemLocale)
    }

    override fun getCurrentCountry(): Country? = resolvedCountry

    override fun loadSavedCountry(): Country? {

        val code = preferences.getString(KEY_COUNTRY, null)

        // Fallback to default country
        return code?.let { findCountryByCode(it) } ?: findCountryByCode(ApiConfig.defaultCountryCode())
    }

    override fun saveCountry(country: Country?) {

        val editor = preferences.edit()
        if (country == null) {
            // Clears every key in this preferences file, so the next load falls back to the
            // default country code.
            editor.clear()
            // So, Country == null means that default country will be used
        } else {
            editor.putString(KEY_COUNTRY, country.countryCode)
            applyLocale(country.systemLocale)
        }

        // commit writes synchronously before returning.
        editor.commit()
    }

    override fun detectCountry(): Country? {

        // PH is the result when none of the checks below matches.
        var detectedCountry: Country? = Country.PH

        // Default android locale
        val resourcesLocale = Resources.getSystem().configuration.locale
        val resourcesCountry = findCountryByCode(resourcesLocale.country)
        val allCountries = Country.values()
        val matchingLanguage = mutableListOf<Country>()
        for (country in allCountries) {
            if (country.languageCode.equals(resourcesLocale.language, ignoreCase = true)
                && country.isGlobalAppAvailable) {
                matchingLanguage.add(country)
            }
        }
        val tzid = TimeZone.getDefault().id
        // Only the first country in enum order whose zone list holds the device zone id is kept.
        val matchedByTimeZone = allCountries.firstOrNull { it.timeZoneIds.contains(tzid) && it.isGlobalAppAvailable }

        // Choose a country
        if (resourcesCountry != null && resourcesCountry.isGlobalAppAvailable) {
            detectedCountry = resourcesCountry
        } else if (matchingLanguage.size == 1) {
            detectedCountry = matchingLanguage[0]
        } else if (matchedByTimeZone != null && matchedByTimeZone.isGlobalAppAvailable) {
            detectedCountry = matchedByTimeZone
        } else if (matchingLanguage.isNotEmpty()) {
            detectedCountry = matchingLanguage[0]
        }

        return detectedCountry
    }

    private fun findCountryByCode(country: String) =
            Country.values().firstOrNull { it.countryCode.equals(country, ignoreCase = true) }

    private fun applyLocale(locale: Locale) {

        // The JVM default is set first and stays changed even if the resources update below fails.
        Locale.setDefault(locale)
        try {
            val configuration = Configuration()
            configuration.locale = locale
            val context = BaseApplication.appContext
            val resources = context.resources
            resources.updateConfiguration(configuration, resources.displayMetrics)
        } catch (e: Exception) {
            // Locale update is best effort; failures are ignored
        }
    }

    companion object ProviderHolder {

        private const val KEY_COUNTRY = "current_country"

        private var instance: CountryProvider? = null

        @JvmStatic
        fun requireInstance(): CountryProvider {
            // Fails until a PreferenceCountryProvider has been constructed in this process.
            return instance ?: throw IllegalStateException("Inject ${CountryModule::class.java.simpleName} at Application.onCreate()")
        }
    }
}
