/*
 * Describes a settings block with no data and the fixed tag "vehicles". In a Parcel it takes up
 * one int, which the creator consumes and ignores when it returns a new instance.
 */
package com.zenberel.delivery.model.profile_settings.items

import android.os.Parcel
import android.os.Parcelable
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsBlock

class ProfileSettingsVehicles : ProfileSettingsBlock {
    override val tag: String
        get() = "vehicles"

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    private class VehiclesCreator : Parcelable.Creator<ProfileSettingsVehicles> {
        override fun createFromParcel(parcel: Parcel): ProfileSettingsVehicles {
            // The value read here is discarded. It has to be read anyway so that later reads from
            // the same parcel line up.
            parcel.readInt()
            return ProfileSettingsVehicles()
        }

        override fun newArray(size: Int): Array<ProfileSettingsVehicles?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileSettingsVehicles> = VehiclesCreator()
    }
}
