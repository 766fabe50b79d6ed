/*
 * Builds the OrderPopupActions implementation from the two popup backends, returning a new
 * instance on each call.
 */
package com.zenberel.delivery.model.help

import com.zenberel.delivery.model.api.OnDemandPopupRepository
import com.zenberel.delivery.model.settings.PopupService

/**
 * Фабрика для [OrderPopupActions].
 */
class OrderPopupActionsFactory {

    /**
     * Argument order matters: the first serves both urgent types and the second serves ON_DEMAND
     * popups.
     */
    fun createOrderPopupActions(
        urgentOrderPopupProvider: PopupService,
        onDemandPopupProvider: OnDemandPopupRepository,
    ): OrderPopupActions {
        return OrderPopupActionsImpl(
            urgentOrderPopupProvider,
            onDemandPopupProvider
        )
    }

}
