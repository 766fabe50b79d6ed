/*
 * Condition that checks the courier's backpack flags and the server's offer URL; the client config
 * is ignored.
 */
package com.zenberel.delivery.model.profile_settings

import com.zenberel.delivery.model.CourierWrapper
import ru.mibetec.model.appconfig.client.local.AppConfig
import ru.mibetec.model.appconfig.server.local.AppServerConfig

/**
 * Показывается, если требуется фото и при этом требуется верификация или задан backpackPublicOfferUrl.
 */
internal object ProfileSettingsFormCondition8 : (CourierWrapper, AppServerConfig, AppConfig) -> Boolean {
    override fun invoke(wrapper: CourierWrapper, appServiceConfig: AppServerConfig, clientConfig: AppConfig): Boolean {
        // The section must be available first; then an accepted offer passes even with a null URL,
        // and an offer not yet accepted passes only if the URL is non-null.
        return wrapper.model.isBackpackSectionAvailable && (wrapper.model.isBackpackPublicOfferAccepted || appServiceConfig.backpackPublicOfferUrl != null)
    }
}
