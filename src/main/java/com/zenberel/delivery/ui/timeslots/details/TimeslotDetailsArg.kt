/*
 * Gives the details screen a parcelable argument that is either a timeslot, with an optional geo
 * key point, or a contract. Both variants store raw Longs and build their typed ids on read, and
 * each writes and reads its own fields by hand through a CREATOR.
 */
package com.zenberel.delivery.ui.timeslots.details

import android.os.Parcel
import android.os.Parcelable

import app.timeslot.id.TimeSlotId

import com.zenberel.delivery.model.timeslots.local.GeoKeyPointId

import ru.mibetec.model.shared.contracts.ContractId

/**
 * Sealed, so code receiving the argument can tell the two cases apart exhaustively.
 */
sealed interface TimeslotDetailsArg : Parcelable {
    class TimeslotArg(
            private val rawTimeslotId: Long,
            private val rawGeoKeyPointId: Long?
    ) : TimeslotDetailsArg {

        /**
         * A new TimeSlotId is built from the raw Long on each access rather than being stored.
         */
        val timeslotId: TimeSlotId
            get() = TimeSlotId(rawTimeslotId)

        val geoKeyPoint: GeoKeyPointId?
            get() = rawGeoKeyPointId?.let { GeoKeyPointId(it) }

        /**
         * Zero means the parcel holds no file descriptors.
         */
        override fun describeContents(): Int = 0
        /**
         * Layout is the timeslot Long, then an Int flag, then the key point Long only when the
         * flag is 1: id 5 with key point 7 writes 5, 1, 7, while id 5 with no key point writes 5,
         * 0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(rawTimeslotId)
            // An int flag tells whether the geo key point id follows
            rawGeoKeyPointId?.let {
                parcel.writeInt(1)
                parcel.writeLong(it)
            } ?: parcel.writeInt(0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TimeslotArg> = object : Parcelable.Creator<TimeslotArg> {
                // Reads must follow the write order exactly; a flag of 0 yields null, and any
                // other value makes it read the following Long.
                override fun createFromParcel(parcel: Parcel): TimeslotArg {
                    return TimeslotArg(
                            rawTimeslotId = parcel.readLong(),
                            rawGeoKeyPointId = if (parcel.readInt() == 0) null else parcel.readLong(),
                    )
                }

                override fun newArray(size: Int): Array<TimeslotArg?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Its parcel holds just the single contract Long, with no flag.
     */
    class ContractArg(private val rawContractId: Long) : TimeslotDetailsArg {
        fun getContractId(): ContractId = ContractId(rawContractId)

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(rawContractId)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ContractArg> = object : Parcelable.Creator<ContractArg> {
                override fun createFromParcel(parcel: Parcel): ContractArg {
                    return ContractArg(
                            rawContractId = parcel.readLong()
                    )
                }

                override fun newArray(size: Int): Array<ContractArg?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        /**
         * Unwraps the typed ids into raw Longs; when geoKeyPointId is left out, the argument
         * carries no key point.
         */
        fun timeslot(timeslotId: TimeSlotId, geoKeyPointId: GeoKeyPointId? = null) =
                TimeslotArg(
                        rawTimeslotId = timeslotId.value,
                        rawGeoKeyPointId = geoKeyPointId?.value
                )

        /**
         * Despite its general name, this always builds a ContractArg, treating the given Long as a
         * contract id.
         */
        fun from(contractId: Long) =
                ContractArg(
                        rawContractId = contractId
                )
    }
}
