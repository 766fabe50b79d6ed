/*
 * Describes a settings block that holds no data and is known only by its fixed tag "passport". It
 * can be sent through a Parcel or Java serialization. In a Parcel it takes up exactly one int,
 * which the nested creator reads back and throws away before it builds a new instance.
 */
package com.zenberel.delivery.model.profile_settings.items

import android.os.Parcel
import android.os.Parcelable
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsBlock
import java.io.Serializable

class ProfileSettingsPassportRussia : ProfileSettingsBlock, Serializable, Parcelable {
    override val tag: String
        get() = "passport"

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the constant 1 so that this block fills exactly one int slot, matching the single
     * readInt in the creator.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    private class PassportRussiaCreator : Parcelable.Creator<ProfileSettingsPassportRussia> {
        override fun createFromParcel(parcel: Parcel): ProfileSettingsPassportRussia {
            // Reads the int only to move past it, so that whatever follows in the parcel starts at
            // the right place.
            parcel.readInt()
            return ProfileSettingsPassportRussia()
        }

        override fun newArray(size: Int): Array<ProfileSettingsPassportRussia?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileSettingsPassportRussia> = PassportRussiaCreator()
    }
}
