/*
 * Describes a checkbox requisite. It writes key, title id and subtitle id to a Parcel, and its
 * creator reads them back in that order to rebuild an equal instance.
 */
package com.zenberel.delivery.model.user.requisites.structure

import android.os.Parcel
import android.os.Parcelable

/**
 * A yes/no requisite shown as a checkbox with a title and an optional subtitle (0 for none).
 */
class CheckboxRequisite(
    id: String,
    val titleStringId: Int,
    val subtitleStringId: Int
) : Requisite(id) {

    override val type: RequisiteType
        get() = RequisiteType.CHECKBOX

    override val readableDescription: Int
        get() = titleStringId

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeInt(titleStringId)
        // A subtitle of 0 is written unchanged, so the rebuilt requisite still has no subtitle.
        dest.writeInt(subtitleStringId)
    }

    private class CheckboxRequisiteCreator : Parcelable.Creator<CheckboxRequisite> {
        override fun createFromParcel(parcel: Parcel): CheckboxRequisite {
            // The two readInt calls map to titleStringId and then subtitleStringId by position
            // alone, so swapping the writes would silently swap the two texts.
            return CheckboxRequisite(parcel.readString()!!, parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<CheckboxRequisite?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheckboxRequisite> = CheckboxRequisiteCreator()
    }
}
