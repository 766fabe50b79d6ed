/*
 * Settings block tagged "has_bicycle" with no content, both Serializable and Parcelable. Its whole
 * parcel form is one int set to 1, which the creator reads into an unused local before returning a
 * fresh instance. Each write and each read therefore moves the parcel position by the same single
 * int.
 */
package com.zenberel.delivery.model.profile_settings.items

import android.os.Parcel
import android.os.Parcelable
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsBlock
import java.io.Serializable

class ProfileSettingsHasBicycle : Serializable, ProfileSettingsBlock, Parcelable {

    override val tag: String get() = "has_bicycle"

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileSettingsHasBicycle> = HasBicycleParcelCreator()

        private class HasBicycleParcelCreator : Parcelable.Creator<ProfileSettingsHasBicycle> {
            override fun createFromParcel(parcel: Parcel): ProfileSettingsHasBicycle {
                val version = parcel.readInt()
                return ProfileSettingsHasBicycle()
            }

            override fun newArray(size: Int): Array<ProfileSettingsHasBicycle?> {
                return arrayOfNulls(size)
            }
        }
    }
}
