/*
 * Holds a latitude and longitude pair that can pass through a Parcel. writeToParcel and
 * createFromParcel must use the same order, latitude then longitude. If the orders differ, the two
 * values swap on read.
 */
package ru.mibetec.base.utils

import android.os.Parcel
import android.os.Parcelable

/**
 * Географические координаты.
 */
data class GeoLocation(val latitude: Double, val longitude: Double) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
    }

    companion object CREATOR : Parcelable.Creator<GeoLocation> {
        override fun createFromParcel(parcel: Parcel): GeoLocation {
            // Arguments are evaluated left to right, so the first double read becomes latitude,
            // matching the write order.
            return GeoLocation(parcel.readDouble(), parcel.readDouble())
        }

        override fun newArray(size: Int): Array<GeoLocation?> {
            return arrayOfNulls(size)
        }
    }
}
