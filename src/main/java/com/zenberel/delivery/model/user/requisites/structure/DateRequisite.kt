package com.zenberel.delivery.model.user.requisites.structure

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.Period

/**
 * A date requisite. isFuture tells whether the date lies ahead (an expiry date) or behind (an issue
 * or birth date); minimalPeriod is the offset from today the picker opens at.
 */
class DateRequisite(
    id: String,
    val isFuture: Boolean,
    val minimalPeriod: Period,
    val hintStringId: Int
) : Requisite(id) {

    val hint: Int
        get() = hintStringId

    val initialOffset: Period
        get() = minimalPeriod

    val isFutureAllowed: Boolean
        get() = isFuture

    val isPastAllowed: Boolean
        get() = !isFuture

    override val type: RequisiteType
        get() = RequisiteType.DATE

    override val readableDescription: Int
        get() = hintStringId

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // DateRequisiteCreator reads in this order; the period goes as its ISO text.
        dest.writeString(key)
        dest.writeInt(if (isFuture) 1 else 0)
        dest.writeString(minimalPeriod.toString())
        dest.writeInt(hintStringId)
    }

    private class DateRequisiteCreator : Parcelable.Creator<DateRequisite> {
        override fun createFromParcel(parcel: Parcel): DateRequisite {
            return DateRequisite(
                parcel.readString()!!,
                parcel.readInt() != 0,
                Period.parse(parcel.readString()!!),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<DateRequisite?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DateRequisite> = DateRequisiteCreator()
    }
}
