/*
 * Builds an IntercomService from the API provider, country provider and push token store,
 * returning it as the facade. Construction also makes it the instance returned by getService.
 */
package com.zenberel.delivery.model.intercom

import com.zenberel.delivery.cache.module.PushTokenStore
import ru.mibetec.base.model.country.CountryProvider
import ru.mibetec.base.model.network.ApiProvider

class IntercomServiceFactory {
    fun createIntercomService(
        apiBuilder: ApiProvider,
        countryProvider: CountryProvider,
        pushTokenProvider: PushTokenStore
    ): IntercomFacade = IntercomService(
        apiBuilder = apiBuilder,
        countryProvider = countryProvider,
        pushTokenProvider = pushTokenProvider
    )
}
