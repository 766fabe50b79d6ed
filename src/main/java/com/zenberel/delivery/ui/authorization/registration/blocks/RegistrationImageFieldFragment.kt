/*
 * Lets the user attach a photo to an image registration field, either straight from the camera or,
 * when field.isGalleryAllowed, through a camera-or-gallery chooser. SelectImageUtils starts the
 * pick from this fragment. A successful result comes back through onActivityResult to
 * imageSelectListener, which decodes the file with BitmapUtils2.decodeRotated, stores the bitmap
 * as field.value and shows it on the button. onCreateView picks a small or large layout from
 * field.displayStyle. onViewCreated then restores the title, optional description, current image
 * and placeholder from the field.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.model.registration.form.structure.RegistrationImageField
import com.zenberel.delivery.ui.authorization.registration.markTextRequired
import com.zenberel.utils.BitmapUtils2
import com.zenberel.utils.SelectImageUtils
import java.io.File
import java.util.EnumSet

class RegistrationImageFieldFragment : RegistrationFieldFragment<RegistrationImageField>() {

    /**
     * Only photo results change anything; onVideoResult is left empty, and openGallery asks for
     * photos only.
     */
    private val imageSelectListener = object : SelectImageUtils.MediaResultCallback {
        override fun onPhotoResult(image: File, intent: Intent?) {
            // The bitmap lives in the field rather than in the view, so onViewCreated can show it
            // again after the view is rebuilt.
            field.value = BitmapUtils2.decodeRotated(image)
            requireView().findViewById<ImageButton>(ViewIds.imageButton).setImageBitmap(field.value)
            // Looked up with ?. because only one of the two layouts holds emptyImageText; once an
            // image exists the placeholder is hidden.
            requireView().findViewById<TextView>(ViewIds.emptyImageText)?.setVisibility(android.view.View.GONE)
        }

        override fun onVideoResult(video: File, intent: Intent?) {
        }
    }

    private fun onImageButtonClick(view: android.view.View) {
        // With the gallery disallowed, the camera opens directly and no chooser is shown.
        if (field.isGalleryAllowed) {
            showSourceDialog()
        } else {
            launchCamera()
        }
    }

    private fun openGallery() {
        SelectImageUtils.openGallery(this, EnumSet.of(SelectImageUtils.MediaType.PHOTO))
    }

    private fun showSourceDialog() {
        val dialog = AlertDialog.Builder(requireContext())
        dialog.setTitle(R.string.photo_source_title)
        val choices = arrayOf(getString(R.string.photo_source_camera), getString(R.string.photo_source_gallery))
        // No item is preselected (-1), so even the first tap is a real choice; index 0 is the
        // camera and 1 the gallery, matching the order of choices.
        dialog.setSingleChoiceItems(choices, -1) { di, i -> onSourceChosen(di, i) }
        val alert = dialog.create()
        alert.show()
    }

    private fun onSourceChosen(di: DialogInterface, i: Int) {
        when (i) {
            0 -> launchCamera()
            1 -> openGallery()
        }
        // Single-choice items do not close an AlertDialog by themselves, so it is dismissed after
        // the source is launched.
        di.dismiss()
    }

    private fun launchCamera() {
        SelectImageUtils.openCameraForType(this, field.photo)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed pick returns here, so field.value and the button keep their
        // previous image.
        if (resultCode != Activity.RESULT_OK) return
        SelectImageUtils.onFragmentResult(this, imageSelectListener, false, requestCode, resultCode, data)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View {
        // The when has no else branch and covers every style; LARGE and LARGE_CENTERED share one
        // layout and differ only in the gravity set in onViewCreated.
        return when (field.displayStyle) {
            RegistrationImageField.ImageFieldDisplayStyle.SMALL -> inflater.inflate(R.layout.registration_image_small_field_fragment, container, false)
            RegistrationImageField.ImageFieldDisplayStyle.LARGE,
            RegistrationImageField.ImageFieldDisplayStyle.LARGE_CENTERED -> inflater.inflate(R.layout.registration_image_large_field_fragment, container, false)
        }
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.isSaveFromParentEnabled = false

        requireView().findViewById<ImageButton>(ViewIds.imageButton).setOnClickListener { onImageButtonClick(it) }
        requireView().findViewById<ImageButton>(ViewIds.imageButton).tag = field.registrationParam.paramName
        requireView().findViewById<TextView>(ViewIds.title).setText(field.title)
        // A hint of 0 means no string resource, so the description is hidden; both branches set
        // visibility explicitly, so the view never depends on the layout's default.
        if (field.hint == 0) {
            requireView().findViewById<TextView>(ViewIds.description).setVisibility(android.view.View.GONE)
        } else {
            requireView().findViewById<TextView>(ViewIds.description).setVisibility(android.view.View.VISIBLE)
            requireView().findViewById<TextView>(ViewIds.description).setText(field.hint)
        }

        // Shows an image kept in the field from an earlier view; with none, the button keeps its
        // layout image.
        field.value?.apply { requireView().findViewById<ImageButton>(ViewIds.imageButton).setImageBitmap(this) }

        // Only one of the two layouts contains this view
        requireView().findViewById<TextView>(ViewIds.emptyImageText)?.setVisibility(if (field.value != null) android.view.View.GONE else android.view.View.VISIBLE)

        // Only LARGE_CENTERED centres the title and description text.
        if (field.displayStyle == RegistrationImageField.ImageFieldDisplayStyle.LARGE_CENTERED) {
            requireView().findViewById<TextView>(ViewIds.title).setGravity(Gravity.CENTER)
            requireView().findViewById<TextView>(ViewIds.description).setGravity(Gravity.CENTER)
        }

        if (field.isRequired) {
            requireView().findViewById<TextView>(ViewIds.title).markTextRequired()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
    }
}
