/*
 * Settings block grouping a list of text requisites under the tag "full_name". The parcel form is
 * a count followed by each requisite's own parcel data, in list order. The creator reads the
 * count, then calls TextRequisite.CREATOR that many times, so every requisite must write and read
 * symmetrically for the data that follows to stay aligned.
 */
package com.zenberel.delivery.model.profile_settings.items

import android.os.Parcel
import android.os.Parcelable
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsBlock
import com.zenberel.delivery.model.user.requisites.structure.TextRequisite
import java.io.Serializable

class ProfileSettingsFullNameField(val requisites: ArrayList<TextRequisite>) : Serializable, ProfileSettingsBlock,
    Parcelable {
    override val tag: String get() = "full_name"

    /**
     * Copies the varargs into a new ArrayList, so later changes to the argument array do not reach
     * requisites.
     */
    constructor(vararg requisites: TextRequisite)
            : this(ArrayList<TextRequisite>(requisites.asList()))

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(requisites.size)
        for (requisite in requisites) {
            requisite.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileSettingsFullNameField> = FullNameFieldParcelCreator()

        private class FullNameFieldParcelCreator : Parcelable.Creator<ProfileSettingsFullNameField> {
            override fun createFromParcel(parcel: Parcel): ProfileSettingsFullNameField {
                val requisitesSize = parcel.readInt()
                val requisites = ArrayList<TextRequisite>(requisitesSize)
                // With a count of 0, the range 0..-1 is empty and the result is an empty list. A
                // negative count has already failed in the ArrayList constructor above.
                for (i in 0..requisitesSize - 1) {
                    requisites.add(TextRequisite.CREATOR.createFromParcel(parcel))
                }
                return ProfileSettingsFullNameField(requisites)
            }

            override fun newArray(size: Int): Array<ProfileSettingsFullNameField?> {
                return arrayOfNulls(size)
            }
        }
    }
}
