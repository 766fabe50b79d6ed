/*
 * Describes one numbered recommender slot. The index given to the constructor is the only state:
 * it forms the tag and is the one int put into a Parcel, so the creator rebuilds an equal block
 * from it.
 */
package com.zenberel.delivery.model.profile_settings.items

import android.os.Parcel
import android.os.Parcelable
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsBlock

class ProfileSettingsRecommender(val index: Int) : ProfileSettingsBlock {
    /**
     * For example, index 2 gives "recommender_2". Blocks built with the same index end up with the
     * same tag.
     */
    override val tag: String
        get() = "recommender_$index"

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(index)
    }

    private class RecommenderCreator : Parcelable.Creator<ProfileSettingsRecommender> {
        override fun createFromParcel(parcel: Parcel): ProfileSettingsRecommender {
            // Reads back the index that writeToParcel wrote as the block's only value.
            return ProfileSettingsRecommender(parcel.readInt())
        }

        override fun newArray(size: Int): Array<ProfileSettingsRecommender?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileSettingsRecommender> = RecommenderCreator()
    }
}
