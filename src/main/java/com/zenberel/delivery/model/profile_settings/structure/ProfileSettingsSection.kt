package com.zenberel.delivery.model.profile_settings.structure

import br.delivery.R
import com.zenberel.delivery.model.CourierWrapper
import ru.mibetec.model.appconfig.client.local.AppConfig
import ru.mibetec.model.appconfig.server.local.AppServerConfig

/**
 * The constructor takes the names the sections are built with; the properties keep the names the
 * screens read: titleResId is the section id, iconResId the title, columnCount the icon,
 * subtitleResId the edit screen's title (the explanation, defaulting to the title), isHidden
 * whether the edit screen shows a save button, isCompact whether it opens full screen. By default
 * visibilityCallback makes the section always visible.
 */
class ProfileSettingsSection(
        id: Int,
        title: Int,
        explanation: Int = title,
        icon: Int,
        val blocks: List<ProfileSettingsBlock>,
        visible: ((CourierWrapper,
                   AppServerConfig,
                   AppConfig) -> Boolean) = { _, _, _ -> true },
        showForAllStatuses: Boolean = false,
        topMargin: Boolean = false,
        iconColorId: Int = R.color.background_front
) {
    val titleResId = id
    val iconResId = title
    val subtitleResId = explanation
    val columnCount = icon
    val visibilityCallback = visible
    val isHidden = showForAllStatuses
    val isCompact = topMargin
    val backgroundColorRes = iconColorId
}
