package com.zenberel.delivery.model.profile_settings

import com.zenberel.delivery.model.CourierWrapper
import ru.mibetec.model.appconfig.client.local.AppConfig
import ru.mibetec.model.appconfig.server.local.AppServerConfig

/**
 * self-employment
 */
internal object ProfileSettingsFormCondition6 : (CourierWrapper, AppServerConfig, AppConfig) -> Boolean {

    /**
     * Both configs are ignored. Unlike the status-based check, this reads the model's general
     * self-employment availability flag.
     */
    override fun invoke(user: CourierWrapper, serverConfig: AppServerConfig, clientConfig: AppConfig): Boolean {
        return user.model.selfEmployedStatus?.isSelfEmployedStatusAvailable() == true // если включена самозанятость в принципе
    }
}
