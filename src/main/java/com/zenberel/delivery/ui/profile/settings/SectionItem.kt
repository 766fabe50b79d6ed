/*
 * List entry for one settings section with its resolved value text, or null when the section shows
 * none.
 */
package com.zenberel.delivery.ui.profile.settings

import br.delivery.R
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsSection
import ru.mibetec.base.ui.adapter.BaseListAdapter

class SectionItem(
    val section: ProfileSettingsSection,
    val value: String?
) : BaseListAdapter() {
    /**
     * Returns the id that ProfileAdapter.createItemViewHolder matches to build a
     * SectionViewHolder.
     */
    override fun getItemCount(): Int {
        return R.id.profile_section
    }
}
