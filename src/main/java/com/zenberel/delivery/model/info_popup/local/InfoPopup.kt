/*
 * Makes a popup descriptor of a single type passable through Android Parcels. It writes only the
 * enum constant's name as a string and rebuilds the popup with valueOf when the parcel is read
 * back.
 */
package com.zenberel.delivery.model.info_popup.local

import android.os.Parcel
import android.os.Parcelable

data class InfoPopup(val type: InfoPopupType): Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InfoPopup> {
            override fun createFromParcel(parcel: Parcel): InfoPopup {
                return InfoPopup(InfoPopupType.valueOf(parcel.readString()!!))
            }

            override fun newArray(size: Int): Array<InfoPopup?> {
                return arrayOfNulls(size)
            }
        }
    }
}
