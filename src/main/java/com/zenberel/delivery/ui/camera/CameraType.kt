package com.zenberel.delivery.ui.camera

/**
 * Which camera a photo is taken with: the back one or the front (selfie) one.
 */
enum class CameraType {
    BACK,
    SELFIE
}
