/*
 * Describes a settings block with no data and the fixed tag "region". Its Parcelable methods
 * override ProfileSettingsBlock, and it travels as one int that the creator skips. Unlike the
 * passport block, it does not declare Serializable itself.
 */
package com.zenberel.delivery.model.profile_settings.items

import android.os.Parcel
import android.os.Parcelable
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsBlock

class ProfileSettingsRegion : ProfileSettingsBlock {
    override val tag: String
        get() = "region"

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    private class RegionCreator : Parcelable.Creator<ProfileSettingsRegion> {
        override fun createFromParcel(parcel: Parcel): ProfileSettingsRegion {
            // Consumes the int written above and ignores its value. Leaving this call out would
            // shift every read that follows this block.
            parcel.readInt()
            return ProfileSettingsRegion()
        }

        override fun newArray(size: Int): Array<ProfileSettingsRegion?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileSettingsRegion> = RegionCreator()
    }
}
