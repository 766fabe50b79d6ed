package com.zenberel.delivery.model.profile_settings.structure

import android.os.Parcelable
import java.io.Serializable

/**
 * One block of a profile settings section. Blocks travel in fragment arguments and intents both
 * as Serializable and as Parcelable; tag names the block's fragment in its container.
 */
interface ProfileSettingsBlock : Serializable, Parcelable {
    val tag: String
}
