/*
 * Bundles a marker bitmap with the anchor point used to place it.
 */
package ru.mibetec.map.base

import android.graphics.Bitmap
import android.graphics.PointF
import com.google.android.gms.maps.model.BitmapDescriptorFactory

data class MarkerImage(
    val bitmap: Bitmap,
    val anchor: PointF,
) {
    /**
     * The descriptor is created on first read and then reused.
     */
    val bitmapDescriptor by lazy { BitmapDescriptorFactory.fromBitmap(bitmap) }
}
