/*
 * Operations the presenter calls on the upload screen; FileUploadFragment implements them with
 * alerts, toasts and the picker.
 */
package com.zenberel.delivery.ui.util.fileupload

interface FileUploadView {
    fun showFileTooLargeError()
    fun showCannotChangeError()
    fun showMessage(message: CharSequence)
    fun setFieldState(startIcon: Int, endIcon: Int, enabled: Boolean, activated: Boolean)
    fun openFilePicker()
    fun showError(message: CharSequence)
}
