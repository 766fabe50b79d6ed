/*
 * Builds the User-Agent once at construction. For example, country code xx, version 1.2 and code
 * 34 give xx-courier-app-main-android/1.2.34. Global mode drops the prefix and uses
 * courier-app-global.
 */
package ru.mibetec.base.model.network

import app.config.ApiConfig
import app.core.base.build.BuildInfo
import ru.mibetec.base.model.country.Country

class UserAgent(
    private val country: Country,
    private val config: BuildInfo
) {
    private val userAgent = countryPrefix() + appName() + "-android/" + config.versionName + "." + config.versionCode


    private fun countryPrefix(): String = if (ApiConfig.useGlobal()) "" else {country.countryCode + "-"}
    private fun appName(): String = if (ApiConfig.useGlobal()) "${"courier-app-global"}" else {"courier-app-main"}
    fun getUserAgent(): String {
        return userAgent
    }
}
