/*
 * Supplies the Dagger bindings that both push services share: a presenter for handling
 * notifications and the Resources of the service being injected. The type parameter S is the
 * concrete service, so each subclass module binds Resources from its own service instance.
 */
package com.zenberel.delivery.notifications.push_services

import android.app.Service
import android.content.res.Resources
import com.zenberel.delivery.cache.provider.ScreenNotificationService
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.di.AppReviewProvider
import com.zenberel.delivery.model.di.gateways.ContractRepository
import com.zenberel.delivery.model.self_employed.SelfEmployedRepository
import com.zenberel.delivery.model.session.CancellationMessageSource
import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract
import com.zenberel.delivery.ui.orderpopup.OrderPopupNotifier
import app.appconfig.AppConfigRepository
import app.di.locale.TranslationResolver
import dagger.Provides
import ru.mibetec.model.order_batch.OrderBatchRepository

abstract class BasePushServiceModule<S : Service> {
    /**
     * Builds the presenter from injected collaborators. The authorization manager is not a
     * parameter; it comes from its static getInstance() accessor, so the Dagger graph cannot
     * replace it. All arguments are positional and must follow the order of the
     * NotificationServicePresenter constructor.
     */
    @Provides
    fun createPresenter(contractRepository: ContractRepository,
                        cancellationMessageProvider: CancellationMessageSource,
                        screenNotificationManager: ScreenNotificationService,
                        orderPopupHandler: OrderPopupNotifier,
                        appConfigProvider: AppConfigRepository,
                        selfEmployedProvider: SelfEmployedRepository,
                        orderBatchProvider: OrderBatchRepository,
                        appReviewProvider: AppReviewProvider,
                        globalPushHandler: GlobalPushHandlerContract,
                        resources: TranslationResolver): NotificationServicePresenter {

        return NotificationServicePresenter(
                contractRepository,
                cancellationMessageProvider,
                screenNotificationManager,
                orderPopupHandler,
                appConfigProvider,
                selfEmployedProvider,
                orderBatchProvider,
                appReviewProvider,
                globalPushHandler,
                AuthorizationManager.getInstance(),
                resources)
    }

    /**
     * Returns the resources of the service instance Dagger is injecting, so S itself must be bound
     * in any component that installs this module.
     */
    @Provides
    fun getServiceResources(service: S): Resources {
        return service.resources
    }
}
