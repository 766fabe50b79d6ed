package com.zenberel.delivery.ui.orders

/**
 * A screen that can send the order's queued actions (photos, check-ins) again after they failed.
 */
interface IStartRetryPhotoUploadingQueue {
    fun startRetryPhotoUploadingQueue()
}
