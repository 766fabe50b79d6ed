/*
 * Describes a settings block with no data and the fixed tag "self-employed". It is sent through a
 * Parcel as a single int, which the creator reads and ignores.
 */
package com.zenberel.delivery.model.profile_settings.items

import android.os.Parcel
import android.os.Parcelable
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsBlock

class ProfileSettingsSelfEmploymentBlock : ProfileSettingsBlock {
    /**
     * The tag uses a hyphen, where other tags such as "sberbank_cod" use an underscore. Any code
     * that matches tags has to use this exact string.
     */
    override val tag: String
        get() = "self-employed"

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    private class SelfEmploymentBlockCreator : Parcelable.Creator<ProfileSettingsSelfEmploymentBlock> {
        override fun createFromParcel(parcel: Parcel): ProfileSettingsSelfEmploymentBlock {
            // Skips the int written by writeToParcel so the parcel position stays aligned.
            parcel.readInt()
            return ProfileSettingsSelfEmploymentBlock()
        }

        override fun newArray(size: Int): Array<ProfileSettingsSelfEmploymentBlock?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileSettingsSelfEmploymentBlock> = SelfEmploymentBlockCreator()
    }
}
