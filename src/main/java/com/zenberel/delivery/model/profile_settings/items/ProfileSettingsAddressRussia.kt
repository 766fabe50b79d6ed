/*
 * Settings block with no content of its own, identified only by its tag, which can travel through
 * a Parcel or through Java serialization. Its parcel form is a single int written as 1. The
 * creator reads that int, ignores it and builds a fresh instance, so reads and writes stay the
 * same length.
 */
package com.zenberel.delivery.model.profile_settings.items

import android.os.Parcel
import android.os.Parcelable
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsBlock
import java.io.Serializable

class ProfileSettingsAddressRussia : Serializable, ProfileSettingsBlock, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileSettingsAddressRussia> = AddressRussiaParcelCreator()

        private class AddressRussiaParcelCreator : Parcelable.Creator<ProfileSettingsAddressRussia> {
            override fun createFromParcel(parcel: Parcel): ProfileSettingsAddressRussia {
                val version = parcel.readInt()
                return ProfileSettingsAddressRussia()
            }

            override fun newArray(size: Int): Array<ProfileSettingsAddressRussia?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A computed getter, so every instance reports the same tag.
     */
    override val tag: String get() = "resedential_address"

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }
}
