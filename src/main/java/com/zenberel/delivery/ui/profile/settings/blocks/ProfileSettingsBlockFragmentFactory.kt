/*
 * Turns a profile settings block model into the fragment that displays and edits it.
 * createFragment checks the block's runtime class against a fixed list of block types. It then
 * delegates to that fragment's own create or newInstance method, passing the same request code and
 * block along. A block type added to the model without a matching branch here is not caught at
 * compile time; it fails at runtime when such a block is first rendered.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsAddressRussia
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsBackpackBlock
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsBankCard
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsBankDetailsRussia
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsBankSelector
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsDefaultNavigator
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsDesctiptionText
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsDriversLicenseRussia
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsFullNameField
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsHasBicycle
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsInstructionLink
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsPassportRussia
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsRecommender
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsRegion
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsSberbankCodRussia
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsSelfEmploymentBlock
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsTransportType
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsVehicles
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsBlock
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsBoolField
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsDateField
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsFileField
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsPhotoField
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsTextField

/**
 * Has no state of its own, so separate calls do not affect one another and it can be used without
 * creating an instance.
 */
object ProfileSettingsBlockFragmentFactory {
    /**
     * Returns ProfileSettingsBlockFragment<*> because each branch yields a fragment parameterised
     * by a different block type, so the caller only gets the shared base type. The requestCode is
     * not interpreted here; it is only forwarded.
     */
    fun createFragment(requestCode: Int, block: ProfileSettingsBlock): ProfileSettingsBlockFragment<*> {
        // Branches are tested from top to bottom and the first matching is-check wins. If one
        // listed block class extends another, the subclass must stay above its parent, or it will
        // get the parent's fragment. Any block type that is not listed falls to else and throws
        // IllegalArgumentException with the block's simple class name. For example, an unlisted
        // subclass named X raises "Unknown block type: X".
        val fragment = when (block) {
            is ProfileSettingsDefaultNavigator -> ProfileSettingsDefaultNavigatorFragment.create(requestCode, block)
            is ProfileSettingsTextField -> TextFieldBlockFragment.create(requestCode, block)
            is ProfileSettingsBoolField -> BoolFieldFragment.newInstance(requestCode, block)
            is ProfileSettingsPhotoField -> ProfileSettingsPhotoFieldFragment.newInstance(requestCode, block)
            is ProfileSettingsFullNameField -> ProfileSettingsFullNameFieldFragment.newInstance(requestCode, block)
            is ProfileSettingsTransportType -> ProfileSettingsTransportTypeFragment.newInstance(requestCode, block)
            is ProfileSettingsVehicles -> ProfileVehiclesBlockFragment.newInstance(requestCode, block)
            is ProfileSettingsBankDetailsRussia -> BankDetailsRussiaFragment.newInstance(requestCode, block)
            is ProfileSettingsBankSelector -> ProfileSettingsBankSelectorFragment.create(requestCode, block)
            is ProfileSettingsRegion -> RegionBlockFragment.create(requestCode, block)
            is ProfileSettingsDesctiptionText -> DescriptionTextFragment.newInstance(requestCode, block)
            is ProfileSettingsRecommender -> ProfileSettingsRecommenderFragment.newInstance(requestCode, block)
            is ProfileSettingsPassportRussia -> PassportRussiaBlockFragment.create(requestCode, block)
            is ProfileSettingsInstructionLink -> InstructionLinkFragment.newInstance(requestCode, block)
            is ProfileSettingsAddressRussia -> AddressRussiaBlockFragment.create(requestCode, block)
            is ProfileSettingsSberbankCodRussia -> ProfileSettingsSberbankCodRussiaFragment.newInstance(requestCode, block)
            is ProfileSettingsBankCard -> BankCardFragment.newInstance(requestCode, block)
            is ProfileSettingsFileField -> ProfileSettingsFileFieldFragment.newInstance(requestCode, block)
            is ProfileSettingsDateField -> DateFieldFragment.newInstance(requestCode, block)
            is ProfileSettingsHasBicycle -> HasBicycleFragment.newInstance(requestCode, block)
            is ProfileSettingsBackpackBlock -> ProfileSettingsBackpackFragment.create(requestCode, block)
            is ProfileSettingsSelfEmploymentBlock -> ProfileSettingsSelfEmploymentFragment.newInstance(requestCode, block)
            is ProfileSettingsDriversLicenseRussia -> ProfileSettingsDriversLicenseRussiaFragment.create(requestCode, block)
            else -> throw IllegalArgumentException("Unknown block type: ${block.javaClass.simpleName}")
        }
        return fragment
    }
}
