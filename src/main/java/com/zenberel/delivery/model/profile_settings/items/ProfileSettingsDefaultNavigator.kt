package com.zenberel.delivery.model.profile_settings.items

import android.os.Parcel
import android.os.Parcelable
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsBlock

class ProfileSettingsDefaultNavigator : ProfileSettingsBlock {

    /**
     * This is a fixed tag that consumers match on.
     */
    override val tag: String get() = "default_navigator"

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes the version marker 1. The creator reads one int and ignores it.
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileSettingsDefaultNavigator> = DefaultNavigatorParcelCreator()

        private class DefaultNavigatorParcelCreator : Parcelable.Creator<ProfileSettingsDefaultNavigator> {
            override fun createFromParcel(parcel: Parcel): ProfileSettingsDefaultNavigator {
                // Discards the version int so that the parcel read position matches what
                // writeToParcel wrote.
                val version = parcel.readInt()
                return ProfileSettingsDefaultNavigator()
            }

            override fun newArray(size: Int): Array<ProfileSettingsDefaultNavigator?> {
                return arrayOfNulls(size)
            }
        }
    }
}
