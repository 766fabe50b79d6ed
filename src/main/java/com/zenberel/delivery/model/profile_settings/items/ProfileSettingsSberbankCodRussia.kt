/*
 * Describes a settings block with no data, identified by the fixed tag "sberbank_cod", that can be
 * sent through a Parcel or Java serialization. Writing stores the single int 1, and the nested
 * creator reads that int and discards it before it returns a fresh instance.
 */
package com.zenberel.delivery.model.profile_settings.items

import android.os.Parcel
import android.os.Parcelable
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsBlock
import java.io.Serializable

class ProfileSettingsSberbankCodRussia : ProfileSettingsBlock, Serializable, Parcelable {
    override val tag: String
        get() = "sberbank_cod"

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    private class SberbankCodRussiaCreator : Parcelable.Creator<ProfileSettingsSberbankCodRussia> {
        override fun createFromParcel(parcel: Parcel): ProfileSettingsSberbankCodRussia {
            // Must stay in step with writeToParcel: one int written, one int read.
            parcel.readInt()
            return ProfileSettingsSberbankCodRussia()
        }

        override fun newArray(size: Int): Array<ProfileSettingsSberbankCodRussia?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileSettingsSberbankCodRussia> = SberbankCodRussiaCreator()
    }
}
