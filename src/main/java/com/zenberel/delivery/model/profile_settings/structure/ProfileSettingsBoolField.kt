/*
 * Wraps a BooleanRequisite as a settings block. Its tag defaults to the requisite's key but can be
 * given separately. Both values go into a Parcel in a fixed order, requisite first and then tag,
 * and the creator reads them back in the same order, so the two methods must change together.
 */
package com.zenberel.delivery.model.profile_settings.structure

import android.os.Parcel
import android.os.Parcelable
import com.zenberel.delivery.model.user.requisites.structure.BooleanRequisite
import java.io.Serializable

class ProfileSettingsBoolField(
        val requisite : BooleanRequisite,
        override val tag : String = requisite.key) : ProfileSettingsBlock, Serializable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
            dest: Parcel,
            flags: Int
    ) {
        // The requisite writes its own fields first, and BooleanRequisite.CREATOR reads them back
        // at the same position.
        requisite.writeToParcel(dest, flags)
        // The tag is always written, even when it equals the key, because a custom tag cannot be
        // recovered from the requisite alone.
        dest.writeString(tag)
    }

    private class BoolFieldCreator : Parcelable.Creator<ProfileSettingsBoolField> {
        override fun createFromParcel(parcel: Parcel): ProfileSettingsBoolField {
            return ProfileSettingsBoolField(
                    BooleanRequisite.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ProfileSettingsBoolField?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileSettingsBoolField> = BoolFieldCreator()
    }

}
