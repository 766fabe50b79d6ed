/*
 * Holds one stop of an order batch route: its time, address, status, coordinates and optional
 * metro details, plus the point ids from the dto. It is built either from an AddressPointDto or
 * field by field, which is how the parcel creator rebuilds it. writeToParcel and
 * AddressPointCreator must keep the same field order, with a 0 or 1 flag written before each
 * nullable enum or Int. equals and hashCode take all nine fields into account.
 */
package ru.mibetec.model.order_batch.local

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import org.joda.time.DateTime
import ru.mibetec.model.order.local.Address
import ru.mibetec.model.order_batch.dto.AddressPointDto

class AddressPoint: Parcelable {
    val time: DateTime
    val address: String
    val status: Status
    val latitude: Double
    val longitude: Double
    val trainStationType: Address.TrainStationType?
    /**
     * Color for metro station
     */
    var subwayStationColor: Int?
    val subwayStationName: String?
    val addressIds: List<String>

    constructor(
        time: DateTime,
        address: String,
        status: Status,
        latitude: Double,
        longitude: Double,
        trainStationType: Address.TrainStationType?,
        subwayStationColor: Int?,
        subwayStationName: String?,
        addressIds: List<String>
    ) : super() {
        this.time = time
        this.address = address
        this.status = status
        this.latitude = latitude
        this.longitude = longitude
        this.trainStationType = trainStationType
        this.subwayStationColor = subwayStationColor
        this.subwayStationName = subwayStationName
        this.addressIds = addressIds
    }

    /**
     * Throws NullPointerException if the start time, address, coordinates or point ids are null.
     */
    constructor(dto: AddressPointDto): super() {
        this.time = DateTime(dto.courierStartDatetime!!)
        this.address = dto.address!!
        // Matches the dto status against the enum names ignoring case, so "active" maps to ACTIVE;
        // an unknown or null status makes first throw NoSuchElementException.
        this.status = Status.values().first { it.name.equals(dto.status, ignoreCase = true) }
        this.latitude = dto.latitude!!.toDouble()
        this.longitude = dto.longitude!!.toDouble()
        this.trainStationType = dto.subwayLineType
            ?.let { Address.TrainStationType.fromString(it) }
        // A '#' is put before the dto color so Color.parseColor can read it, e.g. "FF0000" becomes
        // opaque red; a malformed value throws IllegalArgumentException.
        this.subwayStationColor = dto.subwayLineColor
            ?.let { Color.parseColor("#$it") }
        this.subwayStationName = dto.subwayStationName
        this.addressIds = dto.pointIds!!
    }

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddressPoint) return false

        if (time != other.time) return false
        if (address != other.address) return false
        if (status != other.status) return false
        if (latitude != other.latitude) return false
        if (longitude != other.longitude) return false
        if (trainStationType != other.trainStationType) return false
        if (subwayStationColor != other.subwayStationColor) return false
        if (subwayStationName != other.subwayStationName) return false
        return addressIds == other.addressIds
    }

    override fun hashCode(): Int {
        var result = time.hashCode()
        result = 31 * result + address.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        result = 31 * result + (trainStationType?.hashCode() ?: 0)
        result = 31 * result + (subwayStationColor?.hashCode() ?: 0)
        result = 31 * result + (subwayStationName?.hashCode() ?: 0)
        result = 31 * result + addressIds.hashCode()
        return result
    }

    override fun toString(): String {
        return "AddressPoint(time=$time, address=$address, status=$status, latitude=$latitude, " +
                "longitude=$longitude, trainStationType=$trainStationType, subwayStationColor=" +
                "$subwayStationColor, subwayStationName=$subwayStationName, addressIds=$addressIds)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // DateTime goes in through writeSerializable, so the creator must read it back first with
        // readSerializable.
        parcel.writeSerializable(time)
        parcel.writeString(address)
        parcel.writeString(status.name)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        // Each nullable enum or Int is written as a presence flag, 1 followed by the value or 0
        // alone; the creator reads the flag first.
        trainStationType?.let {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: run { parcel.writeInt(0) }
        subwayStationColor?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run { parcel.writeInt(0) }
        // writeString accepts null, so subwayStationName needs no flag.
        parcel.writeString(subwayStationName)
        parcel.writeStringList(addressIds)
    }

    private class AddressPointCreator : Parcelable.Creator<AddressPoint> {
        override fun createFromParcel(parcel: Parcel): AddressPoint {
            // Arguments are evaluated left to right, so each flag is read just before its value;
            // the status is stored by enum name, so renaming a Status constant breaks parcels
            // written under the old name.
            return AddressPoint(
                parcel.readSerializable() as DateTime,
                parcel.readString()!!,
                Status.valueOf(parcel.readString()!!),
                parcel.readDouble(),
                parcel.readDouble(),
                if (parcel.readInt() == 0) null else
                    Address.TrainStationType.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<AddressPoint?> {
            return arrayOfNulls(size)
        }
    }

    enum class Status {
        PLANNED, ACTIVE, COMPLETED
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AddressPoint> =
            AddressPointCreator()
    }
}
