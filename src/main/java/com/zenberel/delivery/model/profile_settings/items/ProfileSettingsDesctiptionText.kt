/*
 * Settings block holding an int textResId, a top margin (default 0) and a style (default REGULAR),
 * keyed by a tag the caller chooses. The parcel order is tag, text id, margin, then style name,
 * and the creator reads the values back in that same order.
 */
package com.zenberel.delivery.model.profile_settings.items

import android.os.Parcel
import android.os.Parcelable
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsBlock

class ProfileSettingsDesctiptionText(
    override val tag: String,
    val textResId: Int,
    val topMargin: Int = 0,
    val style: Style = Style.REGULAR
) : ProfileSettingsBlock {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(tag)
        dest.writeInt(textResId)
        dest.writeInt(topMargin)
        // Style is written by constant name. Reordering the Style constants keeps parcels
        // readable, but renaming one makes valueOf throw IllegalArgumentException on read.
        dest.writeString(style.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileSettingsDesctiptionText> = DesctiptionTextParcelCreator()

        private class DesctiptionTextParcelCreator : Parcelable.Creator<ProfileSettingsDesctiptionText> {
            override fun createFromParcel(parcel: Parcel): ProfileSettingsDesctiptionText {
                // Both !! assertions throw a NullPointerException if a null string is read.
                return ProfileSettingsDesctiptionText(
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    Style.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<ProfileSettingsDesctiptionText?> {
                return arrayOfNulls(size)
            }
        }
    }

    enum class Style {
        REGULAR,
        SUBTITLE
    }
}
