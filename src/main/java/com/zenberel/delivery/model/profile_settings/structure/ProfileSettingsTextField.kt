/*
 * Wraps a TextRequisite as a settings block. The tag defaults to the requisite's key but may be
 * set to another string. Writing stores the requisite and then the tag, and the creator reads them
 * in that exact order, so the writer and creator must be changed together.
 */
package com.zenberel.delivery.model.profile_settings.structure

import android.os.Parcel
import android.os.Parcelable
import com.zenberel.delivery.model.user.requisites.structure.TextRequisite
import java.io.Serializable

class ProfileSettingsTextField(
        val requisite: TextRequisite,
        override val tag: String = requisite.key
) : ProfileSettingsBlock, Serializable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
            dest: Parcel,
            flags: Int
    ) {
        // The requisite's fields come first, and TextRequisite.CREATOR expects them at the current
        // parcel position.
        requisite.writeToParcel(dest, flags)
        // The tag is written explicitly because it may differ from requisite.key and could not be
        // rebuilt otherwise.
        dest.writeString(tag)
    }

    private class TextFieldCreator : Parcelable.Creator<ProfileSettingsTextField> {
        override fun createFromParcel(parcel: Parcel): ProfileSettingsTextField {
            return ProfileSettingsTextField(
                    TextRequisite.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ProfileSettingsTextField?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileSettingsTextField> = TextFieldCreator()
    }

}
