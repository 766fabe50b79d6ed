/*
 * Wraps a FileRequisite as a settings block. The tag is always the requisite's key, and the
 * block's parcel content is the requisite's content alone. The creator rebuilds it from
 * FileRequisite.CREATOR with no extra fields.
 */
package com.zenberel.delivery.model.profile_settings.structure

import android.os.Parcel
import android.os.Parcelable
import com.zenberel.delivery.model.user.requisites.structure.FileRequisite
import java.io.Serializable

class ProfileSettingsFileField(
        val requisite: FileRequisite
) : ProfileSettingsBlock, Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
            dest: Parcel,
            flags: Int
    ) {
        // Nothing follows the requisite in the parcel, because the tag is derived from it and
        // needs no slot of its own.
        requisite.writeToParcel(dest, flags)
    }

    /**
     * This getter reads the key on every access, so it reflects the requisite the block was built
     * with.
     */
    override val tag: String
        get() = requisite.key

    private class FileFieldCreator : Parcelable.Creator<ProfileSettingsFileField> {
        override fun createFromParcel(parcel: Parcel): ProfileSettingsFileField {
            return ProfileSettingsFileField(
                    FileRequisite.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ProfileSettingsFileField?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileSettingsFileField> = FileFieldCreator()
    }

}
