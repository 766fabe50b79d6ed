/*
 * Builds the country provider over a private preferences file named "country" and reads the
 * current country from a provider.
 */
package ru.mibetec.base.model.country

import android.content.Context

class CountryModule {

    fun createProvider(context: Context): CountryProvider {

        val sharedPreferences = context.getSharedPreferences("country", Context.MODE_PRIVATE)
        return PreferenceCountryProvider(sharedPreferences)
    }

    fun getCurrentCountry(provider: CountryProvider): Country? {

        return provider.getCurrentCountry()
    }
}
