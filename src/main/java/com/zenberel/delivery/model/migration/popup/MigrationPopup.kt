/*
 * Parcelable holder for the migration popup phase to show, plus optional title and description
 * overrides.
 */
package com.zenberel.delivery.model.migration.popup

import android.os.Parcel
import android.os.Parcelable
import ru.mibetec.model.appconfig.client.local.MigrationPopupPhase

data class MigrationPopup(
    val phase: MigrationPopupPhase,
    val titleOverride: String?,
    val descriptionOverride: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The phase is written by enum name and read back with valueOf, so the write order here
        // must match the read order in createFromParcel.
        dest.writeString(phase.name)
        dest.writeString(titleOverride)
        dest.writeString(descriptionOverride)
    }

    companion object CREATOR : Parcelable.Creator<MigrationPopup> {

        override fun createFromParcel(parcel: Parcel): MigrationPopup {
            return MigrationPopup(
                phase = MigrationPopupPhase.valueOf(parcel.readString()!!),
                titleOverride = parcel.readString(),
                descriptionOverride = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MigrationPopup?> = arrayOfNulls(size)
    }
}
