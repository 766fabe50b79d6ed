/*
 * Settings block wrapping one options-list requisite. It is parceled by delegating to that
 * requisite rather than by writing its own fields or a leading version int. Its tag,
 * "bank_details", matches that of ProfileSettingsBankDetailsRussia.
 */
package com.zenberel.delivery.model.profile_settings.items

import android.os.Parcel
import android.os.Parcelable
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsBlock
import com.zenberel.delivery.model.user.requisites.structure.OptionsListRequisite
import java.io.Serializable

class ProfileSettingsBankSelector(val requisite: OptionsListRequisite) : Serializable, ProfileSettingsBlock, Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileSettingsBankSelector> = BankSelectorParcelCreator()

        private class BankSelectorParcelCreator : Parcelable.Creator<ProfileSettingsBankSelector> {
            override fun createFromParcel(parcel: Parcel): ProfileSettingsBankSelector {
                // Reads only what OptionsListRequisite.CREATOR consumes, so this must stay the
                // exact mirror of requisite.writeToParcel below.
                return ProfileSettingsBankSelector(OptionsListRequisite.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<ProfileSettingsBankSelector?> {
                return arrayOfNulls(size)
            }
        }
    }

    override val tag: String get() = "bank_details"

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Passes flags through unchanged, so the parcel layout is exactly the requisite's own.
        requisite.writeToParcel(dest, flags)
    }
}
