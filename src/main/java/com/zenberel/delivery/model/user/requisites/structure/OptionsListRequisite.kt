/*
 * Describes a pick-from-list requisite. Only its key and hint id travel through a Parcel, and the
 * list of options is not part of this class.
 */
package com.zenberel.delivery.model.user.requisites.structure

import android.os.Parcel
import android.os.Parcelable

/**
 * A requisite chosen from a list (a bank, a transport type); the value saved is the chosen
 * option's id.
 */
class OptionsListRequisite(
    id: String,
    val hintStringId: Int = 0
) : Requisite(id) {

    override val type: RequisiteType
        get() = RequisiteType.OPTIONS_LIST

    /**
     * With the default hint of 0 there is no name resource to show.
     */
    override val readableDescription: Int
        get() = hintStringId

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        // A hint of 0 is written and read back unchanged.
        dest.writeInt(hintStringId)
    }

    private class OptionsListRequisiteCreator : Parcelable.Creator<OptionsListRequisite> {
        override fun createFromParcel(parcel: Parcel): OptionsListRequisite {
            // This reads the key and then the hint, in writeToParcel's order; a null key throws at
            // the !!.
            return OptionsListRequisite(parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<OptionsListRequisite?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OptionsListRequisite> = OptionsListRequisiteCreator()
    }
}
