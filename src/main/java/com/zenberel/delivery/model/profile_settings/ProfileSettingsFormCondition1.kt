/*
 * Condition that passes when the courier's self-employed status reports itself available; both
 * configs are ignored.
 */
package com.zenberel.delivery.model.profile_settings

import com.zenberel.delivery.model.CourierWrapper
import ru.mibetec.model.appconfig.client.local.AppConfig
import ru.mibetec.model.appconfig.server.local.AppServerConfig

/**
 * Доступен ли статус самозанятого
 */
internal object ProfileSettingsFormCondition1 : (CourierWrapper, AppServerConfig, AppConfig) -> Boolean {

    override fun invoke(wrapper: CourierWrapper, serverConfig: AppServerConfig, clientConfig: AppConfig): Boolean {
        // A null status makes the safe call yield null, and null == true is false, so the
        // condition fails.
        return wrapper.model.selfEmployedStatus?.isSelfEmployedStatusAvailable() == true
    }
}
