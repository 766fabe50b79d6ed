/*
 * Creates the PopupService, always a SuitablePopupService built from the given ApiProvider.
 */
package com.zenberel.delivery.model.settings

import ru.mibetec.base.model.network.ApiProvider

class PopupApiFactory {
    fun create(apiBuilder: ApiProvider): PopupService {
        return SuitablePopupService(apiBuilder)
    }
}
