/*
 * Shows a single photo field for one requisite and feeds the chosen photo back to the waiting page
 * provider. A tap opens the camera directly, or first offers a camera-or-gallery dialog when the
 * requisite allows gallery use. The picker result comes back through onActivityResult and is
 * handed to SelectImageUtils, which reaches imageListener; the listener decodes the file and
 * submits a PhotoRequisiteValue. While started, the fragment observes the provider's list of
 * values and marks the field uploaded or not from the entry whose key matches this requisite.
 */
package com.zenberel.delivery.ui.waiting_page.resubmit.blocks

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.RxSchedulers
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.model.profile.requisites.CommonRequisites
import com.zenberel.delivery.model.user.requisites.structure.PhotoRequisite
import com.zenberel.delivery.model.user.requisites.structure.Requisite
import com.zenberel.delivery.model.waiting_page.local.PhotoRequisiteValue
import com.zenberel.delivery.model.waiting_page.local.RequisiteValue
import com.zenberel.utils.BitmapUtils2
import com.zenberel.utils.SelectImageUtils
import ru.mibetec.base.ui.views.PhotoField
import ru.mibetec.base.ui.views.SelectField
import java.io.File
import java.util.EnumSet

class PhotoRequisiteFragment : WaitingPageRequisiteFragment<PhotoRequisite>() {

    companion object {
        fun newInstance(requisiteKey: Int, requisite: Requisite): PhotoRequisiteFragment {
            // Key and requisite travel in the arguments bundle rather than in constructor
            // parameters, so they survive when the system recreates the fragment.
            return PhotoRequisiteFragment().also { it.arguments = WaitingPageRequisiteFragment.createArguments(requisiteKey, requisite) }
        }
    }

    private val imageListener = object : SelectImageUtils.MediaResultCallback {
        // Video results are ignored, since only photos are requested here.
        override fun onVideoResult(video: File, intent: Intent?) {}

        override fun onPhotoResult(image: File, intent: Intent?) {
            // The picked file is decoded by BitmapUtils2.decodeRotated and submitted to the
            // waiting page provider, paired with this requisite.
            waitingPageProvider.dismissWaitingPage(PhotoRequisiteValue(requisite, BitmapUtils2.decodeRotated(image)))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.waiting_page_photo_requisite_fragment, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Emissions are moved to the main scheduler because updateUploadStatus writes to views.
        waitingPageProvider.observeWaitingPages()
            .observeOn(RxSchedulers.mainScheduler)
            .subscribe { updateUploadStatus(it) }
            .bindDisposable()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This keeps the fragment's view state out of the parent's save and restore. Several
        // instances whose fields share the photo_field id then do not overwrite each other's
        // restored state.
        view.isSaveFromParentEnabled = false

        requireView().findViewById<PhotoField>(ViewIds.photo_field).setOnClickListener { onPhotoFieldClicked(it) }
        requireView().findViewById<PhotoField>(ViewIds.photo_field).tag = requisite
        requireView().findViewById<PhotoField>(ViewIds.photo_field).setTitle(getString(requisite.title))
        // A description of 0 means there is no string resource, so the subtitle is cleared instead
        // of resolved.
        if (requisite.description == 0) {
            requireView().findViewById<PhotoField>(ViewIds.photo_field).setSubtitle(null)
        } else {
            requireView().findViewById<PhotoField>(ViewIds.photo_field).setSubtitle(
                Html.fromHtml(getString(requisite.description))
            )
        }
        // Only the requisite equal to the bicycle face photo gets the face icon; every other photo
        // requisite shows the generic one.
        if (requisite == CommonRequisites.BicycleRequisites.facePhoto()) {
            requireView().findViewById<PhotoField>(ViewIds.photo_field).setIcon(R.drawable.ic_face_photo)
        } else {
            requireView().findViewById<PhotoField>(ViewIds.photo_field).setIcon(R.drawable.ic_requisite_photo)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks are dropped here, which leaves the field status unchanged.
        if (resultCode == Activity.RESULT_OK) {
            SelectImageUtils.onFragmentResult(
                this, imageListener, false,
                requestCode, resultCode, data
            )
        }
    }

    private fun updateUploadStatus(values: List<RequisiteValue<*>>) {
        // A missing entry, or one that is not valid, counts as not uploaded. For an empty list,
        // value is null and isUploaded is false.
        val value = values.find { it.requisite.key == requisite.key }
        val isUploaded = value?.isValid == true

        if (isUploaded) {
            requireView().findViewById<PhotoField>(ViewIds.photo_field).status =
                SelectField.Status.UPLOADED
        } else {
            requireView().findViewById<PhotoField>(ViewIds.photo_field).status =
                SelectField.Status.NOT_UPLOADED
        }
    }

    private fun onPhotoFieldClicked(view: View) {
        if (requisite.isGalleryAllowed) {
            showPhotoSourceDialog()
        } else {
            takePhoto()
        }
    }

    private fun showPhotoSourceDialog() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.photo_source_title)
        // Checked index -1 leaves no option preselected; picking either option acts on it and
        // dismisses the dialog at once.
        builder.setSingleChoiceItems(
            arrayOf<CharSequence>(
                getString(R.string.photo_source_camera),
                getString(R.string.photo_source_gallery)
            ),
            -1,
        ) { dialog, which ->
            when (which) {
                // Indices follow the array order above: 0 is camera and 1 is gallery.
                0 -> takePhoto()
                1 -> pickPhotoFromGallery()
            }
            dialog.dismiss()
        }
        builder.create().show()
    }

    private fun takePhoto() {
        SelectImageUtils.openCamera(this, requisite)
    }

    private fun pickPhotoFromGallery() {
        // The gallery is limited to photos, matching the callback that ignores video.
        SelectImageUtils.openGallery(this, EnumSet.of(SelectImageUtils.MediaType.PHOTO))
    }

}
