/*
 * Condition that passes when the courier model holds a tax number with at least one non-whitespace
 * character; both configs are ignored.
 */
package com.zenberel.delivery.model.profile_settings

import com.zenberel.delivery.model.CourierWrapper
import ru.mibetec.model.appconfig.client.local.AppConfig
import ru.mibetec.model.appconfig.server.local.AppServerConfig

/**
 * Показывается, если указан ИНН
 */
internal object ProfileSettingsFormCondition9 : (CourierWrapper, AppServerConfig, AppConfig) -> Boolean {

    override fun invoke(user: CourierWrapper, serverConfig: AppServerConfig, clientConfig: AppConfig): Boolean {
        val taxNumber = user.model.inn
        // Null, empty and whitespace-only values such as "  " all give false.
        return taxNumber.isNullOrBlank().not()
    }
}
