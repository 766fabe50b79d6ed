package com.zenberel.delivery.ui.camera;

/**
 * Camera a photo is taken with: the back camera, or the front one for selfies.
 */
public enum CameraType {
    BACK,
    SELFIE
}
