/*
 * Builds the paid waiting service: the interruption store comes from the secondary database's dao
 * provider, and location checks run on the app's shared background scheduler.
 */
package com.zenberel.delivery.model.order.waiting

import app.appconfig.AppConfigRepository
import app.core.RxSchedulers
import app.data.room.provider.Clock
import app.data.room.resource.SecondaryDaoProvider
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract

class PaidWaitingProviderFactory {
    fun createPaidWaitingProvider(
        appConfigProvider: AppConfigRepository,
        clock: Clock,
        database: SecondaryDaoProvider,
        globalPushHandlerContract: GlobalPushHandlerContract,
        manager: AuthorizationManager
    ): PaidWaitingService {
        // The store is requested by the PaidWaitingItemsStore interface class, so whatever the dao
        // provider returns for that class becomes the persistence behind the in-memory
        // interruption list.
        return PaidWaitingProvider(
            appConfigProvider,
            clock,
            database.getDao(PaidWaitingItemsStore::class.java),
            globalPushHandlerContract,
            manager,
            RxSchedulers.backgroundScheduler
        )
    }
}
