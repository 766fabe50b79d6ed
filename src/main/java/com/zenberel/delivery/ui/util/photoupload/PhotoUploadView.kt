/*
 * The contract the presenter drives. PhotoUploadFragment implements it to show dialogs, messages
 * and the button state.
 */
package com.zenberel.delivery.ui.util.photoupload

import androidx.annotation.DrawableRes

interface PhotoUploadView {

  fun showCannotChangeAlert()

  fun showSourcePicker()

  fun showMessage(message: CharSequence)

  fun setRequisiteState(
      @DrawableRes startIcon: Int,
      @DrawableRes endIcon: Int,
      enabled: Boolean,
      activated: Boolean
  )

  fun showError(message: CharSequence)

  fun openCamera()
}
