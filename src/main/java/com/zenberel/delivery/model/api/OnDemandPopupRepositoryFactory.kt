/*
 * Builds an OnDemandPopupRepositoryImpl from the given ApiProvider, giving each one a new
 * OrderLoader.
 */
package com.zenberel.delivery.model.api

import com.zenberel.delivery.model.order.OrderLoader
import ru.mibetec.base.model.network.ApiProvider

class OnDemandPopupRepositoryFactory {

    fun create(apiBuilder: ApiProvider): OnDemandPopupRepository =
        OnDemandPopupRepositoryImpl(apiBuilder, OrderLoader())
}
