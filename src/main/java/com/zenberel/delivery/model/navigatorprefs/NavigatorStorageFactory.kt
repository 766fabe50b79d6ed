/*
 * Builds a DefaultNavigatorStore for a country on one private SharedPreferences file obtained from
 * the application instance.
 */
package com.zenberel.delivery.model.navigatorprefs

import android.content.Context
import com.zenberel.delivery.DApplication
import ru.mibetec.base.model.country.Country

class NavigatorStorageFactory {
    fun create(country: Country): NavigatorPreferences {
        // Every country uses this same file, so they share one stored default and one suppression
        // flag.
        val name = "com.zenberel.delivery.model.h0.a"
        val prefs = DApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE)
        return DefaultNavigatorStore(prefs, country)
    }
}
