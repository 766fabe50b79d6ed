/*
 * A profile tab that shows the courier's selfie and lets them take one with the camera if none is
 * stored yet. A button click opens the camera, and the captured file comes back in
 * onActivityResult. There it is decoded into a rotated bitmap and uploaded through the courier
 * wrapper. A progress dialog is shown while the upload runs, and the image is reloaded when it
 * succeeds. updateViews loads the photo scaled to its container and, while that container is not
 * yet measured, reposts itself on the main thread every 100 ms. onStop cancels any retry still
 * pending.
 */
package com.zenberel.delivery.ui.profile.selfie

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.RelativeLayout

import br.delivery.R

import br.delivery.R.id as ViewIds
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.ui.alerts.AlertHelper
import com.zenberel.delivery.ui.profile.ProfileActivity
import com.zenberel.delivery.ui.profile.ProfileTabFragment
import com.zenberel.utils.BitmapUtils2
import com.zenberel.utils.PicassoFactory
import com.zenberel.utils.SelectImageUtils

import app.core.base.logging.Logger

import java.io.File

import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.ui.alerts.DProgressDialog
import ru.mibetec.model.analytics.screens.ProfileAppearanceScreen
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.courier.local.models.Photo

class SelfieFragment : ProfileTabFragment() {
    companion object {
        @JvmStatic
        fun create(): SelfieFragment {
            return SelfieFragment()
        }
    }

    override fun getProfileScreen() = ProfileActivity.ProfileScreen.SELFIE
    override val isTabVisible = false
    private var uploadDialog: Dialog? = null

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * A single instance, so removeCallbacks in onStop can cancel exactly the retry posted by
     * updateViews.
     */
    private val refreshRunnable = Runnable { updateViews() }

    private val tabName = "Selfie Tab"
    override val screen: Screen = ProfileAppearanceScreen

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.selfie_fragment, container, false)
    }

    override fun onStop() {
        super.onStop()
        // Stops the measure-and-retry loop so it does not call requireView() after the fragment
        // has stopped.
        mainHandler.removeCallbacks(refreshRunnable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageButton>(ViewIds.selfieButton).setOnClickListener { onSelfieButtonClicked(it) }
    }

    override fun updateViews() {
        val courier = courier
        val photoUrl = courier?.model?.getPhotoUrl(Photo.Type.SELFIE)
        val imageView: ImageButton = requireView().findViewById(ViewIds.selfieButton)
        // A null or blank URL means there is no selfie: the button shrinks to wrap the placeholder
        // face, and requestLayout applies the new size.
        if (photoUrl.isNullOrBlank()) {
            imageView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            imageView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            imageView.setImageResource(R.drawable.photo_placeholder_face)
            imageView.requestLayout()
        } else {
            val frame: RelativeLayout = requireView().findViewById(ViewIds.selfieContainer)
            // resize needs the container's real size; before the first layout pass both width and
            // height are 0, so the load waits for a retry.
            if (frame.width > 0 && frame.height > 0) {
                PicassoFactory.createPicasso(context)
                    .load(photoUrl)
                    .resize(frame.width, frame.height)
                    .centerInside()
                    .placeholder(R.drawable.photo_placeholder_face)
                    .into(imageView)
            } else {
                // The container is not measured yet, so retry once it has a size
                mainHandler.postDelayed(refreshRunnable, 100)
            }
        }
    }

    private fun onSelfieButtonClicked(button: View) {
        Logger.log("Selfie button clicked")

        // The `!!` throws if the courier has not been loaded when the button is tapped.
        val courier = courier!!
        // Only one selfie is allowed: if a URL already exists, a warning alert is shown instead of
        // opening the camera.
        if (TextUtils.isEmpty(courier.model.getPhotoUrl(Photo.Type.SELFIE))) {
            Logger.log("Select new selfie")
            SelectImageUtils.openCameraForType(this, Photo.Type.SELFIE)
        } else {
            Logger.log("Selfie is already present, does not need to upload it today, showing dialog.")
            AlertHelper.showResAlertWithTitle(R.string.warning, R.string.selfie_only_once)
        }
    }

    private fun uploadSelfie(bitmap: Bitmap) {
        courier!!.uploadPhoto(Photo.Type.SELFIE, bitmap, object : CourierWrapper.PhotoListener {
            override fun onPhotoStarted(type: Photo.Type) {
                Logger.log("Image upload started")
                val ctx = requireContext()
                // The dialog is kept so that the success and failure callbacks can dismiss it;
                // requireContext throws if the fragment is detached at that moment.
                uploadDialog = DProgressDialog.showDialog(ctx, ctx.getString(R.string.please_wait),
                    ctx.getString(R.string.profile_uploading_image))
            }

            override fun onPhotoUploaded(photo: Photo) {
                // A successful upload runs the same path as onFinished: the dialog is closed, the
                // completion alert is shown and the photo is reloaded.
                onFinished()
            }

            override fun onPhotoFailed(type: Photo.Type, error: Consts.Errors) {
                // On failure, the dialog is closed and an alert is shown, but the views are not
                // refreshed, so the placeholder or the old photo stays.
                uploadDialog?.dismiss()
                Logger.log("Image upload fail")
                AlertHelper.showResAlert(R.string.profile_cannot_upload)
            }

            override fun onFinished() {
                uploadDialog?.dismiss()
                Logger.log("Image upload success")
                AlertHelper.showResAlert(R.string.profile_upload_complete)
                updateViews()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        SelectImageUtils.onFragmentResult(
            this,
            object : SelectImageUtils.MediaResultCallback {
                override fun onPhotoResult(image: File, intent: Intent?) {
                    // The image is decoded with its rotation applied before the upload.
                    val bitmap = BitmapUtils2.decodeRotated(image)
                    uploadSelfie(bitmap)
                }

                // Only photos are handled; video results are ignored.
                override fun onVideoResult(video: File, intent: Intent?) {
                }
            },
            false,
            requestCode,
            resultCode,
            data
        )
    }
}
