/*
 * Declares the message a check-in flow shows for each kind of failure.
 */
package com.zenberel.delivery.ui.orders

interface CheckInInformer {
    fun showNoPermission()
    fun showInvalidLocation()
    fun showUnknownError(error: Throwable)
    fun showLocationUnavailable()
}
