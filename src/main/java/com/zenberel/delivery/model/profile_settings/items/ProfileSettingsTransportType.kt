/*
 * Describes the transport-type settings block, tagged "transport_type". Its only data in a Parcel
 * is one constant int, which the creator reads and discards. The options requisite it exposes is
 * not part of its own state: it is fetched from CommonRequisites every time it is read.
 */
package com.zenberel.delivery.model.profile_settings.items

import android.os.Parcel
import android.os.Parcelable
import com.zenberel.delivery.model.profile.requisites.CommonRequisites
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsBlock
import com.zenberel.delivery.model.user.requisites.structure.OptionsListRequisite

class ProfileSettingsTransportType : ProfileSettingsBlock {
    override val tag: String
        get() = "transport_type"

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the constant 1 is written, because the requisite below is looked up again on access
        // and is never stored in the parcel.
        dest.writeInt(1)
    }

    private class TransportTypeCreator : Parcelable.Creator<ProfileSettingsTransportType> {
        override fun createFromParcel(parcel: Parcel): ProfileSettingsTransportType {
            parcel.readInt()
            return ProfileSettingsTransportType()
        }

        override fun newArray(size: Int): Array<ProfileSettingsTransportType?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileSettingsTransportType> = TransportTypeCreator()
    }

    /**
     * A getter with no backing field. An instance rebuilt from a parcel therefore reads the
     * requisite from CommonRequisites again instead of carrying its own copy.
     */
    val requisite: OptionsListRequisite
        get() = CommonRequisites.transportType
}
