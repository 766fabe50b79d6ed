/*
 * Builds a CodPaymentController from app-wide providers. The client config is read once from the
 * repository when the controller is created. The payment-type API is created on the legacy 1.x API
 * type and the payment API on the 2.x type, both with the same tag. The pending payment DAO comes
 * from the secondary DAO provider. Each call creates a new controller, so Tap to Go session state
 * is never shared between controllers.
 */
package com.zenberel.delivery.model.cod

import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.cod.payment.CodPaymentApi
import com.zenberel.delivery.model.cod.payment.CodPaymentTypeApi
import com.zenberel.delivery.model.deviceinfo.sync.DeviceInfoSource
import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract
import app.data.room.provider.Clock
import app.data.room.resource.SecondaryDaoProvider
import app.appconfig.AppConfigRepository
import ru.mibetec.base.model.network.ApiProvider
import ru.mibetec.base.model.network.ApiType

class CodPaymentControllerFactory {
    fun createController(
        builder: ApiProvider,
        clock: Clock,
        appConfigProviderContract: AppConfigRepository,
        globalPushHandler: GlobalPushHandlerContract,
        deviceInfoProviderContract: DeviceInfoSource,
        database: SecondaryDaoProvider,
        manager: AuthorizationManager
    ) = CodPaymentController(
        appClientConfig = appConfigProviderContract.clientConfig,
        chooseCodPaymentTypeApi = builder.createApi(
            CodPaymentTypeApi::class.java,
            apiType = ApiType.LEGACY_1_x,
            tag = tag
        ),
        clock = clock,
        codPaymentApi = builder.createApi(
            CodPaymentApi::class.java,
            apiType = ApiType.NEW_2_x,
            tag = tag
        ),
        globalPushHandler = globalPushHandler,
        deviceInfoProvider = deviceInfoProviderContract,
        finishingCardPaymentDao = database.getDao(PendingCodPaymentDao::class.java),
        manager = manager
    )

    /**
     * Initialised when the factory is constructed, so it is already set whenever createController
     * runs.
     */
    private val tag = "CodPaymentApi"
}
