/*
 * Wraps a PhotoRequisite as a settings block tagged with the requisite's key. It adds one flag,
 * isHiddenWhenNotEditable, which defaults to false. In a Parcel the requisite comes first and the
 * flag follows as an int, and the creator reads them in that same order.
 */
package com.zenberel.delivery.model.profile_settings.structure

import android.os.Parcel
import android.os.Parcelable
import com.zenberel.delivery.model.user.requisites.structure.PhotoRequisite
import java.io.Serializable

class ProfileSettingsPhotoField(
        val requisite: PhotoRequisite,
        val isHiddenWhenNotEditable: Boolean = false
) : ProfileSettingsBlock, Serializable, Parcelable {
    override val tag: String
        get() = requisite.key

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
            dest: Parcel,
            flags: Int
    ) {
        requisite.writeToParcel(dest, flags)
        // The Boolean is stored as an int: true gives 1 and false gives 0.
        dest.writeInt(if (isHiddenWhenNotEditable) 1 else 0)
    }

    private class PhotoFieldCreator : Parcelable.Creator<ProfileSettingsPhotoField> {
        override fun createFromParcel(parcel: Parcel): ProfileSettingsPhotoField {
            return ProfileSettingsPhotoField(
                    PhotoRequisite.CREATOR.createFromParcel(parcel),
                    parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ProfileSettingsPhotoField?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileSettingsPhotoField> = PhotoFieldCreator()
    }

}
