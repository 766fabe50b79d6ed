/*
 * Wraps a DateRequisite as a settings block whose tag is always the requisite's key. Only the
 * requisite is written to a Parcel, and the creator rebuilds the block by passing what
 * DateRequisite.CREATOR reads straight to the constructor.
 */
package com.zenberel.delivery.model.profile_settings.structure

import android.os.Parcel
import android.os.Parcelable
import com.zenberel.delivery.model.user.requisites.structure.DateRequisite
import java.io.Serializable

class ProfileSettingsDateField(val requisite: DateRequisite
) : ProfileSettingsBlock, Serializable, Parcelable {
    /**
     * The tag is computed from the requisite rather than stored, so it needs no parcel slot and
     * cannot drift from the key.
     */
    override val tag: String
        get() = requisite.key
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
            dest: Parcel,
            flags: Int
    ) {
        // Delegates all parcel output to the requisite. DateFieldCreator reads nothing else.
        requisite.writeToParcel(dest, flags)
    }

    private class DateFieldCreator : Parcelable.Creator<ProfileSettingsDateField> {
        override fun createFromParcel(parcel: Parcel): ProfileSettingsDateField {
            return ProfileSettingsDateField(DateRequisite.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<ProfileSettingsDateField?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileSettingsDateField> = DateFieldCreator()
    }

}
