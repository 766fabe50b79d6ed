/*
 * Shows one photo requisite as a single button and feeds the chosen photo to the presenter for
 * upload. A click goes to the presenter, which answers with a "cannot change" alert, a
 * camera/gallery picker or a direct camera launch. Photo results come back through
 * onActivityResult. Request code 1 is read from the temporary file, and other codes go through
 * SelectImageUtils into imageCallback. Both paths decode the image with rotation applied and call
 * presenter.uploadPhoto. The title and requisite travel in the arguments bundle, so instances must
 * come from newInstance.
 */
package com.zenberel.delivery.ui.util.photoupload

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import br.delivery.R

import br.delivery.R.id as ViewIds
import com.zenberel.delivery.model.user.requisites.structure.PhotoRequisite
import com.zenberel.delivery.ui.camera.CameraActivity
import com.zenberel.utils.BitmapUtils2
import com.zenberel.utils.SelectImageUtils

import java.io.File
import java.util.EnumSet

import ru.mibetec.base.ui.alerts.AlertBuilder
import ru.mibetec.base.ui.alerts.AlertDialogView
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.ui.base.BaseRoutingMvpFragment
import ru.mibetec.base.utils.showToast

/**
 * UI representation of photo upload requisite.
 * */
class PhotoUploadFragment :
  BaseRoutingMvpFragment<PhotoUploadView, PhotoUploadPresenter>(),
  PhotoUploadView {

  companion object {

    /**
     * Throws IllegalArgumentException for a zero or negative title id. The keys "args.title" and
     * "args.requisite" must match those read in onViewCreated and by the requisite delegate.
     */
    fun newInstance(@StringRes titleResId: Int, requisite: PhotoRequisite): PhotoUploadFragment {
      val fragment = PhotoUploadFragment()

      require(titleResId > 0) { "argument 'titleResId should be greater than zero" }

      val args = Bundle()
      args.putInt("args.title", titleResId)
      args.putSerializable("args.requisite", requisite)
      fragment.arguments = args

      return fragment
    }
  }

  /**
   * Callback which is used in select image utils to process
   * image selected from gallery.
   * */
  private val imageCallback = object : SelectImageUtils.MediaResultCallback {

    // Gallery path. The presenter drops this bitmap if an upload is already running.
    override fun onPhotoResult(image: File, intent: Intent?) {
      val bitmap = BitmapUtils2.decodeRotated(image)
      presenter.uploadPhoto(bitmap)
    }

    override fun onVideoResult(video: File, intent: Intent?) {
      // no-op
    }
  }

  /**
   * Read from the arguments on every access, so it fails through requireArguments if the fragment
   * was not built by newInstance.
   */
  internal val requisite: PhotoRequisite by RequisiteArgumentDelegate(
    key = "args.requisite"
  )

  private fun onViewClicked(v: View) {
    presenter.onAddPhotoClicked()
  }

  /**
   * which is the index into the items built in showSourcePicker: 0 opens the camera and 1 opens
   * the gallery. Any other value only dismisses the dialog.
   */
  private fun onSourceChosen(di: DialogInterface, which: Int) {
    when (which) {
      0 -> openCamera()
      1 -> openPhotoPicker()
    }

    di.dismiss()
  }

  private fun openPhotoPicker() {
    SelectImageUtils.openGallery(this, EnumSet.of(SelectImageUtils.MediaType.PHOTO))
  }

  override fun showCannotChangeAlert() {
    val params = AlertBuilder()
      .setMessage(R.string.profile_cannot_change)
      .build()

    AlertDialogView(requireContext(), params).show()
  }

  override fun showSourcePicker() {
    val builder = AlertDialog.Builder(requireContext())
    builder.setTitle(R.string.photo_source_title)
    // -1 preselects nothing, so the first tap on an item picks the source and closes the dialog.
    builder.setSingleChoiceItems(
      arrayOf(
        getString(R.string.photo_source_camera),
        getString(R.string.photo_source_gallery)
      ),
      -1
    ) { di, which -> onSourceChosen(di, which) }

    builder.create().show()
  }

  override fun showMessage(message: CharSequence) {
    showToast(message)
  }

  /**
   * A 0 drawable leaves that side empty. The presenter passes enabled=false while uploading and
   * activated=true after a failed upload.
   */
  override fun setRequisiteState(
    @DrawableRes startIcon: Int,
    @DrawableRes endIcon: Int,
    enabled: Boolean,
    activated: Boolean
  ) {
    val requisiteView: TextView = requireView().findViewById(ViewIds.uploadButton)
    requisiteView.isActivated = activated
    requisiteView.isEnabled = enabled
    requisiteView.setCompoundDrawablesRelativeWithIntrinsicBounds(startIcon, 0, endIcon, 0)
  }

  override fun showError(message: CharSequence) {
    showAlert(message = message)
  }

  /**
   * Only RESULT_OK results are handled here. Cancelled or failed results go to super, so nothing
   * is uploaded.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    if (resultCode == Activity.RESULT_OK) {
      when (requestCode) {
        // request code used by openCamera()
        1 -> {
          val image = SelectImageUtils.getTempFile(requireContext())
          val bitmap = BitmapUtils2.decodeRotated(image)
          presenter.uploadPhoto(bitmap)
        }
        else -> {
          SelectImageUtils.onFragmentResult(
            this,
            imageCallback,
            false,
            requestCode,
            resultCode,
            data
          )
        }
      }
    } else {
      super.onActivityResult(requestCode, resultCode, data)
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.upload_fragment, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // The same uploadButton view is both the title and the click target, and setRequisiteState
    // restyles it later.
    val titleView: TextView = requireView().findViewById(ViewIds.uploadButton)
    titleView.setText(requireArguments().getInt("args.title"))
    titleView.setOnClickListener { onViewClicked(it) }

  }

  override fun openCamera() {
    // Request code 1 must stay in step with the branch in onActivityResult that reads the
    // temporary file.
    CameraActivity.startFromFragment(this, 1, null, requisite, null)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
