/*
 * Callbacks the presenter uses to hand a rendered item list to the screen and to open one section.
 */
package com.zenberel.delivery.ui.profile.settings

import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsSection
import ru.mibetec.base.ui.adapter.BaseListAdapter

interface ProfileSettingsView {
    fun showSections(items: List<BaseListAdapter>)
    fun openProfileSection(section: ProfileSettingsSection)
}
