/*
 * Settings block tagged "backpack" with no content of its own. It declares no Parcelable itself,
 * so the describeContents and writeToParcel overrides come through ProfileSettingsBlock. Writing
 * puts one int, 1, into the parcel. Reading consumes that int without using it and returns a new
 * instance, which keeps the read and write sizes equal.
 */
package com.zenberel.delivery.model.profile_settings.items

import android.os.Parcel
import android.os.Parcelable
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsBlock

class ProfileSettingsBackpackBlock: ProfileSettingsBlock {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileSettingsBackpackBlock> = BackpackBlockParcelCreator()

        private class BackpackBlockParcelCreator : Parcelable.Creator<ProfileSettingsBackpackBlock> {
            override fun createFromParcel(parcel: Parcel): ProfileSettingsBackpackBlock {
                val version = parcel.readInt()
                return ProfileSettingsBackpackBlock()
            }

            override fun newArray(size: Int): Array<ProfileSettingsBackpackBlock?> {
                return arrayOfNulls(size)
            }
        }
    }

    override val tag: String = "backpack"

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }
}
