/*
 * Settings block tagged "bank_card" that carries no data of its own. Its parcel form is one int
 * with value 1, which createFromParcel reads and discards before building a new instance. Any
 * field added to this class would have to be written after that int and read back in the same
 * order.
 */
package com.zenberel.delivery.model.profile_settings.items

import android.os.Parcel
import android.os.Parcelable
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsBlock
import java.io.Serializable

class ProfileSettingsBankCard : Serializable, ProfileSettingsBlock, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileSettingsBankCard> = BankCardParcelCreator()

        private class BankCardParcelCreator : Parcelable.Creator<ProfileSettingsBankCard> {
            override fun createFromParcel(parcel: Parcel): ProfileSettingsBankCard {
                val version = parcel.readInt()
                return ProfileSettingsBankCard()
            }

            override fun newArray(size: Int): Array<ProfileSettingsBankCard?> {
                return arrayOfNulls(size)
            }
        }
    }

    override val tag: String get() = "bank_card"

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }
}
