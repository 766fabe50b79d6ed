package com.zenberel.delivery.model.profile_settings.structure

import br.delivery.R
import com.zenberel.delivery.model.CourierWrapper
import ru.mibetec.model.appconfig.client.local.AppConfig
import ru.mibetec.model.appconfig.server.local.AppServerConfig

/**
 * subtitleResId defaults to iconResId, not to a subtitle, when omitted. By default
 * visibilityCallback makes the section always visible.
 */
class ProfileSettingsSection(
        val titleResId: Int,
        val iconResId: Int,
        val subtitleResId: Int = iconResId,
        val columnCount: Int,
        val blocks: List<ProfileSettingsBlock>,
        val visibilityCallback: ((CourierWrapper,
                                  AppServerConfig,
                                  AppConfig) -> Boolean) = { _, _, _ -> true },
        val hidden: Boolean = false,
        val compact: Boolean = false,
        val backgroundColorRes: Int = R.color.background_front
)
