package com.zenberel.delivery.ui.camera

import androidx.annotation.StringRes
import java.io.Serializable

/**
 * What the camera screen needs to know about the photo it takes. Passed to it as an intent extra,
 * hence Serializable.
 */
interface PhotoTypeContract : Serializable {
    /**
     * Shown while aiming; 0 shows no hint.
     */
    @get:StringRes
    val previewHint: Int

    /**
     * Shown while reviewing the taken photo; 0 shows no hint.
     */
    @get:StringRes
    val confirmationHint: Int

    val preferredCamera: CameraType

    /**
     * When true the user cannot switch away from [preferredCamera].
     */
    val isCameraLockedToPreferred: Boolean

    val isMaskEnabled: Boolean
}
