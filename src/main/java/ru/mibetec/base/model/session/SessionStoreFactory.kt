/*
 * Builds a SessionStore for a country from two private SharedPreferences files whose names are put
 * together from character codes.
 */
package ru.mibetec.base.model.session

import android.content.Context
import ru.mibetec.base.model.country.Country
import app.config.ApiConfig

object SessionStoreFactory {

    fun getSessionStore(context: Context, country: Country): SessionStorage {
        // Country-suffixed file names are used only when ApiConfig.useGlobal() is true, while the
        // content provider always passes false.
        val withCountrySuffix = ApiConfig.useGlobal()
        return createSessionStore(context, country, withCountrySuffix)
    }

    fun createSessionStore(context: Context, country: Country, withCountrySuffix: Boolean): SessionStorage {
        // For example, a countryCode of xx adds _xx to both file names, keeping each country's
        // session in its own files. Without the suffix, every country shares one pair of files.
        val suffix = if (withCountrySuffix) "_${country.countryCode}" else ""

        val basePrefName = CharCodes(
            83, 69, 83, 83, 73, 79, 78, 95, 83, 84, 79, 82, 65, 71, 69, 95, 80, 82, 69, 70
        ).value
        val basePreferencesName = "$basePrefName$suffix"

        val basePrefSecretName = CharCodes(
            97, 110, 97, 108, 121, 116, 105, 99, 115, 95, 97, 98, 95, 116, 101, 115, 116, 105, 110, 103
        ).value
        val secretPreferencesName = "$basePrefSecretName$suffix"

        val preferences = context.getSharedPreferences(basePreferencesName, Context.MODE_PRIVATE)
        val secretPreferences = context.getSharedPreferences(secretPreferencesName, Context.MODE_PRIVATE)

        // Each call builds a new store, and that store also becomes SessionStore's static
        // instance.
        return SessionStore(country, preferences, secretPreferences)
    }
}
