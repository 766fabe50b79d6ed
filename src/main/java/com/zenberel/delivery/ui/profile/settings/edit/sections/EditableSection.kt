/*
 * Serializable snapshot of a settings section's display options and blocks, so it can travel in an
 * Intent extra and a fragment argument.
 */
package com.zenberel.delivery.ui.profile.settings.edit.sections

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsBlock
import java.io.Serializable

class EditableSection(
    @StringRes val titleResId: Int,
    val isSaveButtonVisible: Boolean,
    @DrawableRes val bgColorRes: Int,
    val isFullScreen: Boolean,
    blocks: List<ProfileSettingsBlock>
) : Serializable {
    /**
     * ArrayList implements Serializable and the List interface does not, so the passed list is
     * copied into one.
     */
    val blocks: ArrayList<ProfileSettingsBlock> = ArrayList(blocks)
}
