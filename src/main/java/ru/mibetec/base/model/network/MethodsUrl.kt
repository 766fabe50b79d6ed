/*
 * Resolves a method's full URL against the country-specific base URL.
 */
package ru.mibetec.base.model.network

import android.content.Context
import ru.mibetec.base.model.country.Country

fun Consts.Methods.buildMethodUrl(context: Context, country: Country): String {
    return getUrl(Consts.getBaseUrl(context, country))
}
