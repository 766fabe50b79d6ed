package com.zenberel.delivery.ui.camera

import java.io.Serializable

/**
 * What the camera screen needs to know about the photo being taken: the hint shown while aiming
 * and the one shown with the taken picture (0 for none), the camera to open, whether switching to
 * the other camera is blocked, and whether a framing mask is drawn.
 */
interface PhotoTypeContract : Serializable {
    val previewHint: Int
    val confirmationHint: Int
    val preferredCamera: CameraType
    val isCameraLockedToPreferred: Boolean
    val isMaskEnabled: Boolean
}
