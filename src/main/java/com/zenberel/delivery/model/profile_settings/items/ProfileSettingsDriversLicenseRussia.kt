/*
 * Settings block tagged "driving_license" with no data of its own. Writing stores one int equal to
 * 1, and createFromParcel reads that int into an unused local and returns a new instance. Like the
 * other empty blocks, it gets its Parcelable contract through ProfileSettingsBlock rather than
 * declaring it directly.
 */
package com.zenberel.delivery.model.profile_settings.items

import android.os.Parcel
import android.os.Parcelable
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsBlock

class ProfileSettingsDriversLicenseRussia : ProfileSettingsBlock {
    /**
     * The getter returns the same literal on every call.
     */
    override val tag: String get() = "driving_license"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileSettingsDriversLicenseRussia> = DriversLicenseRussiaParcelCreator()

        private class DriversLicenseRussiaParcelCreator : Parcelable.Creator<ProfileSettingsDriversLicenseRussia> {
            override fun createFromParcel(parcel: Parcel): ProfileSettingsDriversLicenseRussia {
                val version = parcel.readInt()
                return ProfileSettingsDriversLicenseRussia()
            }

            override fun newArray(size: Int): Array<ProfileSettingsDriversLicenseRussia?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }
}
