package ru.mibetec.model.vehicle.local

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Вариация модели, приходящей с бека.
 */
@Parcelize
data class CustomVehicleModel(
        override var name: String? = null,
        override var tonnage: Int? = null,
        override var volume: String? = null
) : VehicleModelContract, Parcelable
