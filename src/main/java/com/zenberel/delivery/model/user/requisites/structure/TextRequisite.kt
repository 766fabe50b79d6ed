package com.zenberel.delivery.model.user.requisites.structure

import android.os.Parcel
import android.os.Parcelable

/**
 * A text requisite. hintStringId is the field hint, flags the InputType flags, hint (a
 * constructor argument) the input mask pattern, allowedChars the only characters that may be typed.
 */
class TextRequisite(
    id: String,
    val hintStringId: Int,
    val flags: Int,
    hint: String? = null,
    val allowedChars: String? = null
) : Requisite(id) {

    /**
     * Mask pattern, e.g. "000-00-000-0-0000-0000000"; null when the input is not masked.
     */
    val mask: String? = hint

    val hint: Int
        get() = hintStringId

    val inputType: Int
        get() = flags

    val digits: String?
        get() = allowedChars

    override val type: RequisiteType
        get() = RequisiteType.TEXT

    override val readableDescription: Int
        get() = hintStringId

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // TextRequisiteCreator reads in this order.
        dest.writeString(key)
        dest.writeInt(hintStringId)
        dest.writeInt(this.flags)
        dest.writeString(mask)
        dest.writeString(allowedChars)
    }

    private class TextRequisiteCreator : Parcelable.Creator<TextRequisite> {
        override fun createFromParcel(parcel: Parcel): TextRequisite {
            return TextRequisite(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TextRequisite?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TextRequisite> = TextRequisiteCreator()
    }
}
