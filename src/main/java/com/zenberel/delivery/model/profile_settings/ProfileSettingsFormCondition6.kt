package com.zenberel.delivery.model.profile_settings

import com.zenberel.delivery.model.CourierWrapper
import ru.mibetec.model.appconfig.client.local.AppConfig
import ru.mibetec.model.appconfig.server.local.AppServerConfig

/**
 * self-employment
 */
internal object ProfileSettingsFormCondition6 : (CourierWrapper, AppServerConfig, AppConfig) -> Boolean {

    /**
     * The courier and the server config are ignored. Unlike the status-based check, this reads the
     * client config's general self-employment flag.
     */
    override fun invoke(user: CourierWrapper, serverConfig: AppServerConfig, clientConfig: AppConfig): Boolean {
        return clientConfig.isSelfEmploymentEnabled // если включена самозанятость в принципе
    }
}
