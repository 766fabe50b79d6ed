/*
 * A frame layout that shows the image of an InvisibleMileHint in a zoomable PhotoView, with a
 * progress bar while Picasso loads it and an error text if the load fails. Assigning a hint to
 * invisibleMile starts a load, and assigning null hides all three child views. A failed load sets
 * retryPending, so that a later click on the view reloads the same hint's image. Taps on the photo
 * itself go to onPhotoTapListener instead.
 */
package com.zenberel.delivery.ui.orders.imgallery

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import br.delivery.R
import com.github.chrisbanes.photoview.PhotoView
import br.delivery.R.id as ViewIds
import com.zenberel.utils.PicassoFactory
import com.squareup.picasso.Callback
import ru.mibetec.model.order.local.InvisibleMileHint

class InvisibleMileView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Only onError sets this, and each load clears it at its start. A click therefore retries only
     * after a failure, not while a load is running or after one has succeeded.
     */
    private var retryPending = false

    init {
        LayoutInflater.from(getContext()).inflate(R.layout.invisible_mile_view, this, true)

        setOnClickListener { onViewClicked() }

        val photoView: PhotoView = findViewById(ViewIds.photoView)
        photoView.setOnPhotoTapListener { _, _, _ -> onPhotoTap() }
    }

    var onPhotoTapListener: () -> Unit = {}

    var invisibleMile: InvisibleMileHint? = null
        set(value) {
            // The field is assigned before loadImage runs because loadImage reads invisibleMile!!.
            // In the other order, the first non-null value would throw.
            field = value
            // INVISIBLE rather than GONE keeps the children's space, so the view keeps its size
            // when cleared.
            if (value == null) {
                findViewById<PhotoView>(ViewIds.photoView).visibility = View.INVISIBLE
                findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.INVISIBLE
                findViewById<TextView>(ViewIds.errorTextView).visibility = View.INVISIBLE
            } else {
                findViewById<PhotoView>(ViewIds.photoView).visibility = View.VISIBLE
                loadImage()
            }
        }

    private fun onViewClicked() {
        // The null check guards the !! in loadImage when the hint was cleared after a failed load.
        if (retryPending && invisibleMile != null) {
            loadImage()
        }
    }

    private fun onPhotoTap() {
        // Forwards photo taps to onPhotoTapListener
        onPhotoTapListener()
    }

    private fun loadImage() {
        findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.VISIBLE
        findViewById<TextView>(ViewIds.errorTextView).visibility = View.INVISIBLE
        retryPending = false
        val picasso = PicassoFactory.createPicasso(context)
        picasso.load(invisibleMile!!.imageUrl).into(
            findViewById<PhotoView>(ViewIds.photoView),
            object : Callback {
                override fun onSuccess() {
                    findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.INVISIBLE
                }

                override fun onError() {
                    // Setting the flag here is what arms onViewClicked for a retry.
                    retryPending = true
                    findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.INVISIBLE
                    findViewById<TextView>(ViewIds.errorTextView).visibility = View.VISIBLE
                }
            }
        )
    }
}
