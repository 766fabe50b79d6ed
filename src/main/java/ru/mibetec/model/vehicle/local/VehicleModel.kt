/*
 * Represents one vehicle model tied to a vehicle type and lets Android pass it between components
 * as a Parcelable. The secondary constructor builds it from a DTO, with the type id supplied by
 * the caller. writeToParcel and CREATOR.createFromParcel must write and read the fields in the
 * same order. equals and hashCode use all five fields.
 */
package ru.mibetec.model.vehicle.local

import android.os.Parcel
import android.os.Parcelable
import data.remote.api.vehicle.dto.VehicleModelDto

class VehicleModel(
    val id: Int,
    val typeId: Int,
    override val name: String,
    override val tonnage: Int?,
    override val volume: String?
) : VehicleModelContract, Parcelable {
    /**
     * The DTO's id and name are asserted non-null, so a DTO missing either throws
     * NullPointerException. The typeId comes from the caller because the DTO carries none.
     */
    constructor(
        typeId: Int,
        dto: VehicleModelDto
    ) : this(
        id = dto.id!!,
        typeId = typeId,
        name = dto.name!!,
        tonnage = dto.tonnage,
        volume = dto.volume
    )

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VehicleModel) return false

        if (id != other.id) return false
        if (typeId != other.typeId) return false
        if (name != other.name) return false
        if (tonnage != other.tonnage) return false
        if (volume != other.volume) return false

        return true
    }

    /**
     * Combines the same fields that equals compares, using multiplier 31, so equal models hash
     * equally. A null tonnage or volume contributes 0.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + typeId
        result = 31 * result + name.hashCode()
        result = 31 * result + (tonnage?.hashCode() ?: 0)
        result = 31 * result + (volume?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        // The order here is id, typeId, name, flag with optional tonnage, then volume.
        // createFromParcel reads in exactly this order, so reordering either side corrupts every
        // later field.
        parcel.writeInt(id)
        parcel.writeInt(typeId)
        parcel.writeString(name)
        // A presence flag precedes the nullable tonnage
        if (tonnage == null) {
            parcel.writeInt(0)
        } else {
            // For tonnage 20 the parcel gets 1 and then 20. For null only 0 is written, so the
            // reader takes a second int only after a nonzero flag.
            parcel.writeInt(1)
            parcel.writeInt(tonnage)
        }
        parcel.writeString(volume)
    }

    companion object CREATOR : Parcelable.Creator<VehicleModel> {
        override fun createFromParcel(parcel: Parcel): VehicleModel {
            val id = parcel.readInt()
            val typeId = parcel.readInt()
            // writeToParcel always writes a non-null name, so this assertion holds for parcels it
            // produced.
            val name = parcel.readString()!!
            // Any nonzero flag counts as present, not only 1.
            val tonnage = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }
            val volume = parcel.readString()
            return VehicleModel(
                id,
                typeId,
                name,
                tonnage,
                volume
            )
        }

        override fun newArray(size: Int): Array<VehicleModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "VehicleModel(id=$id, typeId=$typeId, name=$name, tonnage=$tonnage, volume=$volume)"
    }
}
