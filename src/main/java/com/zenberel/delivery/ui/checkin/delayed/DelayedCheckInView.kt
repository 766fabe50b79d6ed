/*
 * Calls the presenter makes to update its screen; null countdown text clears the timer.
 */
package com.zenberel.delivery.ui.checkin.delayed

interface DelayedCheckInView {
    fun setCountdownText(text: String?)
    fun showSuccessMessage(message: String)
    fun showShareLink(link: String, phone: String?)
    fun setLoading(loading: Boolean)
    fun showDialogMessage(message: String)
    fun showShareMessage(message: String)
    fun showError(message: String)
}
