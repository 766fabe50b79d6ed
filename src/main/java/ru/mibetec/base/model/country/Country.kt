/*
 * Lists the supported countries with their language, country code, time zones, legacy app package
 * and whether the global app serves them, and derives a locale and display names from each. The
 * API and service URLs it builds join fixed parts with values from ApiConfig, choosing a
 * per-country global host or a shared local one by ApiConfig.useGlobal().
 */
package ru.mibetec.base.model.country

import app.config.ApiConfig
import java.util.Locale

// Keep in Country enum 2-chars country code (lowercase)
enum class Country(
    val languageCode: String,
    val countryCode: String,
    val timeZoneIds: List<String>,
    val legacyAppPackageName: String,
    val isGlobalAppAvailable: Boolean = true
) {

    /**
     * isGlobalAppAvailable = false keeps this country out of automatic detection in
     * PreferenceCountryProvider.
     */
    RU(
        languageCode = "ru",
        countryCode = "ru",
        timeZoneIds = listOf(
            // Europe
            "Europe/Astrakhan",
            "Europe/Kaliningrad",
            "Europe/Kirov",
            "Europe/Moscow",
            "Europe/Samara",
            "Europe/Saratov",
            "Europe/Simferopol",
            "Europe/Ulyanovsk",
            "Europe/Volgograd",
            // Asia
            "Asia/Irkutsk",
            "Asia/Kamchatka",
            "Asia/Krasnoyarsk",
            "Asia/Magadan",
            "Asia/Novokuznetsk",
            "Asia/Novosibirsk",
            "Asia/Omsk",
            "Asia/Sakhalin",
            "Asia/Tomsk",
            "Asia/Vladivostok",
            "Asia/Yakutsk",
            "Asia/Yekaterinburg"
        ),
        legacyAppPackageName = "com.zenberel.delivery",
        isGlobalAppAvailable = false
    ),

    IN(
        languageCode = "en",
        countryCode = "in",
        timeZoneIds = listOf(
            "Asia/Kolkata"
        ),
        legacyAppPackageName = "in.wefast"
    ),

    KR(
        languageCode = "ko",
        countryCode = "kr",
        timeZoneIds = listOf(
            "Asia/Seoul"
        ),
        legacyAppPackageName = "com.delivery.korea"
    ),

    /**
     * Both alias and canonical zone ids are listed, so a device reporting any of them matches this
     * country.
     */
    TR(
        languageCode = "tr",
        countryCode = "tr",
        timeZoneIds = listOf(
            "Turkey",
            "Europe/Istanbul",
            "Asia/Istanbul"
        ),
        legacyAppPackageName = "com.delivery.turkey",
        isGlobalAppAvailable = false
    ),

    BR(
        languageCode = "pt",
        countryCode = "br",
        timeZoneIds = listOf(
            "Brazil/Acre",
            "Brazil/DeNoronha",
            "Brazil/East",
            "Brazil/West",
            "America/Sao_Paulo",
            "America/Noronha",
            "America/Bahia",
            "America/Manaus",
            "America/Cuiaba",
            "America/Rio_Branco"
        ),
        legacyAppPackageName = "br.delivery"
    ),
    MX(
        languageCode = "es",
        countryCode = "mx",
        timeZoneIds = listOf(
            "Mexico/BajaNorte",
            "Mexico/BajaSur",
            "Mexico/General",
            "America/Tijuana",
            "America/Hermosillo",
            "America/Chihuahua",
            "America/Ojinaga",
            "America/Matamoros",
            "America/Mexico_City",
            "America/Cancun"
        ),
        legacyAppPackageName = "mx.mibetec"
    ),
    ID(
        languageCode = "in",
        countryCode = "id",
        timeZoneIds = listOf(
            "Asia/Jakarta",
            "Asia/Makassar",
            "Asia/Jayapura"
        ),
        legacyAppPackageName = "id.delivery"
    ),
    VN(
        languageCode = "vi",
        countryCode = "vn",
        timeZoneIds = listOf(
            "Asia/Ho_Chi_Minh"
        ),
        legacyAppPackageName = "vn.mibetec"
    ),

    PH(
        languageCode = "en",
        countryCode = "ph",
        timeZoneIds = listOf(
            "Asia/Manila"
        ),
        legacyAppPackageName = "ph.delivery"
    ),

    MY(
        languageCode = "en",
        countryCode = "my",
        timeZoneIds = listOf(
            "Asia/Kuala_Lumpur"
        ),
        legacyAppPackageName = "my.delivery"
    );

    /**
     * Built once per constant from languageCode and countryCode.
     */
    val systemLocale: Locale = Locale(languageCode, countryCode)
    /**
     * Display name in US English, whatever the device language is.
     */
    val countryNameEnglish: String = Locale(languageCode, countryCode).getDisplayCountry(Locale.US)
    /**
     * Display name in the country's own language.
     */
    val countryNameLocal: String = systemLocale.getDisplayCountry(systemLocale)

    fun getBaseApiUrl(): String = if (ApiConfig.useGlobal()) getGlobalApiUrl() else getLocalApiUrl()

    /**
     * Same for every country: no country code takes part.
     */
    fun getBaseServiceUrl(): String = "https://" + ApiConfig.servicePrefix() + ApiConfig.apiDomain()

    /**
     * Host is the prefix, a hyphen, the lowercase country code, a dot and the API domain; for BR
     * the country part reads "-br".
     */
    fun getGlobalApiUrl(prefix: String = ApiConfig.defaultApiPrefix()): String {
        return "https://$prefix-${countryCode}.${ApiConfig.apiDomain()}"
    }

    /**
     * Same host for every country: the prefix, a dot and the API domain.
     */
    fun getLocalApiUrl(prefix: String = ApiConfig.defaultApiPrefix()): String {
        return "https://$prefix.${ApiConfig.apiDomain()}"
    }

    companion object {

        /**
         * Case-insensitive, so "BR" and "br" both find BR; returns null for unknown codes.
         */
        fun findByCountryCode(code: String): Country? =
            values().firstOrNull { it.countryCode.equals(code, ignoreCase = true) }
    }
}
