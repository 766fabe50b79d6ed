/*
 * Settings block tagged "bank_details" with no data, both parcelable and Java-serializable.
 * writeToParcel emits a single int, 1. The creator consumes exactly that int and then returns a
 * new instance, so the block takes one int slot in any parcel that holds it.
 */
package com.zenberel.delivery.model.profile_settings.items

import android.os.Parcel
import android.os.Parcelable
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsBlock
import java.io.Serializable

class ProfileSettingsBankDetailsRussia : Serializable, ProfileSettingsBlock, Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileSettingsBankDetailsRussia> = BankDetailsRussiaParcelCreator()

        private class BankDetailsRussiaParcelCreator : Parcelable.Creator<ProfileSettingsBankDetailsRussia> {
            override fun createFromParcel(parcel: Parcel): ProfileSettingsBankDetailsRussia {
                val version = parcel.readInt()
                return ProfileSettingsBankDetailsRussia()
            }

            override fun newArray(size: Int): Array<ProfileSettingsBankDetailsRussia?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The same string is also the tag of ProfileSettingsBankSelector.
     */
    override val tag: String get() = "bank_details"

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }
}
