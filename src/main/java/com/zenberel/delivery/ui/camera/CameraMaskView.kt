package com.zenberel.delivery.ui.camera

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.zenberel.delivery.model.user.requisites.structure.PhotoRequisite

/**
 * Drawn over the camera preview: the photo's mask, its background stretched over the preview and
 * its foreground (the frame to fit the document into) centred on it.
 */
class CameraMaskView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val backgroundView = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_XY }
    private val foregroundView = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }

    init {
        addView(backgroundView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        addView(foregroundView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /**
     * Shows the mask of the photo's requisite; a photo type without mask drawables shows none.
     */
    fun setPhotoType(photoType: PhotoTypeContract) {
        val requisite = photoType as? PhotoRequisite
        backgroundView.setImageResource(requisite?.maskBackground ?: 0)
        foregroundView.setImageResource(requisite?.maskForeground ?: 0)
    }
}
