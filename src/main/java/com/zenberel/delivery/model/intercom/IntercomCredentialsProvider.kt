/*
 * Maps a country to the Intercom app id and API key pair used to initialize the SDK. There are two
 * tables, one for the dev environment and one for prod. Each table gives every country it lists
 * its own pair, and the environment string decides which table is read.
 */
package com.zenberel.delivery.model.intercom

import ru.mibetec.base.model.country.Country

object IntercomCredentialsProvider {

    fun getCredentials(country: Country): IntercomCredentials {
        // The environment string on the left is compared case-insensitively against "dev" and then
        // "prod". With "prod" as written, the second table is the one returned. A value matching
        // neither reaches the RuntimeException instead of falling back to either table.
        return if ("prod".equals("dev", ignoreCase = true)) {
            when (country) {
                Country.RU -> IntercomCredentials("<dev-ru-app-id>", "<dev-ru-api-key>")
                Country.IN -> IntercomCredentials("<dev-in-app-id>", "<dev-in-api-key>")
                Country.KR -> IntercomCredentials("<dev-kr-app-id>", "<dev-kr-api-key>")
                Country.TR -> IntercomCredentials("<dev-tr-app-id>", "<dev-tr-api-key>")
                Country.BR -> IntercomCredentials("<dev-br-app-id>", "<dev-br-api-key>")
                Country.MX -> IntercomCredentials("<dev-mx-app-id>", "<dev-mx-api-key>")
                Country.ID -> IntercomCredentials("<dev-id-app-id>", "<dev-id-api-key>")
                Country.VN -> IntercomCredentials("<dev-vn-app-id>", "<dev-vn-api-key>")
                Country.PH -> IntercomCredentials("<dev-ph-app-id>", "<dev-ph-api-key>")
                Country.MY -> IntercomCredentials("<dev-my-app-id>", "<dev-my-api-key>")
            }
        } else if ("prod".equals("prod", ignoreCase = true)) {
            when (country) {
                Country.RU -> IntercomCredentials("<prod-ru-app-id>", "<prod-ru-api-key>")
                Country.IN -> IntercomCredentials("<prod-in-app-id>", "<prod-in-api-key>")
                Country.KR -> IntercomCredentials("<prod-kr-app-id>", "<prod-kr-api-key>")
                Country.TR -> IntercomCredentials("<prod-tr-app-id>", "<prod-tr-api-key>")
                Country.BR -> IntercomCredentials("<prod-br-app-id>", "<prod-br-api-key>")
                Country.MX -> IntercomCredentials("<prod-mx-app-id>", "<prod-mx-api-key>")
                Country.ID -> IntercomCredentials("<prod-id-app-id>", "<prod-id-api-key>")
                Country.VN -> IntercomCredentials("<prod-vn-app-id>", "<prod-vn-api-key>")
                Country.PH -> IntercomCredentials("<prod-ph-app-id>", "<prod-ph-api-key>")
                Country.MY -> IntercomCredentials("<prod-my-app-id>", "<prod-my-api-key>")
            }
        } else {
            throw RuntimeException("Unknown environment")
        }
    }

    /**
     * Only the apiKey and appId fields are read by the caller. They are passed to
     * Intercom.initialize in the order apiKey, appId.
     */
    data class IntercomCredentials(val appId: String, val apiKey: String)
}
