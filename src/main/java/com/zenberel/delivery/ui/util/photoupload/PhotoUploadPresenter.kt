/*
 * Tracks the upload of one photo requisite and turns it into button state for the view. refresh
 * reads the requisite's value and editability from the courier wrapper and pushes icons, enabled
 * and activated flags. The wrapper listener, added on attach and removed on detach, re-runs
 * refresh after each completed update. uploadPhoto saves through the repository on the main
 * scheduler. Afterwards the success or failure message is shown, and doFinally clears the busy
 * flag and refreshes again.
 */
package com.zenberel.delivery.ui.util.photoupload

import android.graphics.Bitmap

import br.delivery.R

import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.Updatable
import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository
import com.zenberel.delivery.model.user.requisites.structure.PhotoRequisite

import app.core.RxSchedulers
import app.di.locale.TranslationResolver

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.model.network.legacy_error.LegacyApiException
import ru.mibetec.base.ui.base.AttachablePresenter

class PhotoUploadPresenter(
  private val profileSettingsProvider: ProfileSettingsRepository,
  private val resources: TranslationResolver,
  private val requisite: PhotoRequisite,
  private val wrapper: CourierWrapper
) : AttachablePresenter<PhotoUploadView>() {

  /**
   * True from the start of uploadPhoto until doFinally. It disables the button and makes further
   * uploadPhoto calls return early.
   */
  private var isUploading: Boolean = false
  /**
   * Non-null after a failed upload, which marks the button activated. It is cleared when the next
   * upload starts.
   */
  private var lastError: Throwable? = null

  private val updateListener = object : Updatable.UpdateListener {

    override fun onUpdateStarted(updatable: Updatable) {
      // no-op
    }

    override fun onUpdateCompleted(updatable: Updatable) {
      refresh()
    }

    override fun onUpdateFailed(updatable: Updatable, error: Consts.Errors) {
      // no-op
    }
  }

  private fun onUploadFinished() {
    isUploading = false
    refresh()
  }

  private fun onUploadSucceeded() {
    view?.showMessage(resources.getString(R.string.profile_upload_complete))
  }

  private fun onUploadFailed(error: Throwable) {
    // An ACTION_DENIED legacy API error gets its own message, and every other error gets the
    // generic failure text.
    val errorMessage = if (
      error is LegacyApiException && error.errors.contains(Consts.Errors.ACTION_DENIED)
    ) {
      R.string.upload_photo_action_denied
    } else {
      R.string.upload_photo_failure
    }

    lastError = error

    view?.showError(resources.getString(errorMessage))

    refresh()
  }

  /**
   * A present, editable value gets a checkmark and a chevron, and a present, locked value gets
   * only the checkmark. With no value there is no start icon and a camera icon at the end.
   */
  private fun refresh() {
    val value = wrapper.getRequisiteValue(requisite)
    val hasValue = value != null
    val isEditable = wrapper.isRequisiteEditable(requisite)

    val startIcon = if (hasValue) R.drawable.ic_checkmark_circle else 0
    val endIcon = when {
      hasValue && isEditable -> R.drawable.ic_chevron_right
      !hasValue -> R.drawable.ic_camera_outlined
      else -> 0
    }

    view?.setRequisiteState(
      startIcon = startIcon,
      endIcon = endIcon,
      enabled = !isUploading,
      activated = lastError != null
    )
  }

  override fun onViewDetached() {
    wrapper.removeOnUpdateListener(updateListener)
  }

  fun uploadPhoto(bitmap: Bitmap) {
    if (isUploading) {
      return
    }

    isUploading = true
    lastError = null

    refresh()

    // doFinally runs after the success or failure callback (or on disposal), so isUploading is
    // cleared last.
    val subscription = profileSettingsProvider.savePhotoRequisite(requisite, bitmap)
        .observeOn(RxSchedulers.mainScheduler)
        .doFinally { onUploadFinished() }
        .subscribe(Action { onUploadSucceeded() }, Consumer { onUploadFailed(it) })

    subscription.addDisposable()
  }

  /**
   * Uses view!!, so it must only be called while a view is attached.
   */
  fun onAddPhotoClicked() {
    if (!wrapper.isRequisiteEditable(requisite)) {
      view!!.showCannotChangeAlert()
      return
    }

    if (requisite.isGalleryAllowed) {
      view!!.showSourcePicker()
    } else {
      view!!.openCamera()
    }
  }

  override fun onViewAttached(view: PhotoUploadView) {
    wrapper.addOnUpdateListener(updateListener)
    refresh()
  }
}
