/*
 * Settings block for an instruction of a given KnownInstructionType, holding a tag the caller sets
 * and two ints, alertTitle and text. It parcels as tag, alertTitle, text, then the type's constant
 * name. The creator reads those four values back in the same order, using named arguments.
 */
package com.zenberel.delivery.model.profile_settings.items

import android.os.Parcel
import android.os.Parcelable
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsBlock
import ru.mibetec.model.appconfig.server.local.KnownInstructionType

class ProfileSettingsInstructionLink(
    override val tag: String,
    val alertTitle: Int,
    val text: Int,
    val type: KnownInstructionType
) : ProfileSettingsBlock {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(tag)
        dest.writeInt(alertTitle)
        dest.writeInt(text)
        // The type travels by name. Renaming a KnownInstructionType constant makes valueOf throw
        // IllegalArgumentException for parcels written before the rename, while reordering
        // constants does no harm.
        dest.writeString(type.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileSettingsInstructionLink> = InstructionLinkParcelCreator()

        private class InstructionLinkParcelCreator : Parcelable.Creator<ProfileSettingsInstructionLink> {
            override fun createFromParcel(parcel: Parcel): ProfileSettingsInstructionLink {
                // A null tag or type string read here fails the !! check with a
                // NullPointerException.
                return ProfileSettingsInstructionLink(
                    tag = parcel.readString()!!,
                    alertTitle = parcel.readInt(),
                    text = parcel.readInt(),
                    type = KnownInstructionType.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<ProfileSettingsInstructionLink?> {
                return arrayOfNulls(size)
            }
        }
    }
}
