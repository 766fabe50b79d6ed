/*
 * Describes a switch-style requisite and carries itself across a Parcel as key, title resource and
 * default, in that order, so an equal instance comes back.
 */
package com.zenberel.delivery.model.user.requisites.structure

import android.os.Parcel
import android.os.Parcelable

/**
 * A yes/no requisite shown as a switch titled title, starting at default.
 */
class BooleanRequisite(
    id: String,
    val title: Int,
    val default: Boolean = false
) : Requisite(id) {

    override val type: RequisiteType
        get() = RequisiteType.BOOLEAN

    override val readableDescription: Int
        get() = title

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeInt(title)
        // The Boolean goes as an int, 1 or 0, and createFromParcel turns any non-zero value back
        // into true.
        dest.writeInt(if (default) 1 else 0)
    }

    private class BooleanRequisiteCreator : Parcelable.Creator<BooleanRequisite> {
        override fun createFromParcel(parcel: Parcel): BooleanRequisite {
            // The arguments are read in the order writeToParcel wrote them, and a null key throws
            // at the !!.
            return BooleanRequisite(parcel.readString()!!, parcel.readInt(), parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<BooleanRequisite?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BooleanRequisite> = BooleanRequisiteCreator()
    }
}
