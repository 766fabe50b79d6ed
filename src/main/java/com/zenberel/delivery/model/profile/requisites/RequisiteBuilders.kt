package com.zenberel.delivery.model.profile.requisites

import com.zenberel.delivery.model.user.requisites.structure.PhotoRequisite
import com.zenberel.delivery.model.user.requisites.structure.TextRequisite
import com.zenberel.delivery.ui.camera.CameraType

/**
 * A text requisite with its input flags and, where given, the mask the field shows.
 */
internal fun textRequisite(id: String, hint: Int, flags: Int, mask: String? = null) =
    TextRequisite(id = id, hintStringId = hint, flags = flags, hint = mask)

/**
 * A plain photo requisite (no mask drawable or frame ratio); a selfie can't be loaded from the
 * gallery.
 */
internal fun photoRequisite(id: String, hint: Int, subtitle: Int = 0, camera: CameraType = CameraType.BACK) =
    PhotoRequisite(
        id = id,
        hintStringId = hint,
        subtitleStringId = subtitle,
        confirmationMessageStringId = 0,
        isOptional = false,
        maskBackground = 0,
        maskForeground = 0,
        widthRatio = 0,
        heightRatio = 0,
        cameraType = camera,
        isSideLoadingEnable = camera != CameraType.SELFIE
    )
