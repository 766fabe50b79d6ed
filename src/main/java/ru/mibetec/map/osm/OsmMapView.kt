package ru.mibetec.map.osm

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import org.osmdroid.views.MapView

/**
 * Open Street Map view that notifies listeners about touch and size changes.
 */
class OsmMapView(
    context: Context?,
    attrs: AttributeSet?
) : MapView(context, attrs) {

    /** Keeps reference to current touch listeners. */
    private val touchListeners = mutableListOf<OsmMapView.TouchListener>()

    /** Keeps reference to current size listeners. */
    private val sizeListeners = mutableListOf<OsmMapView.SizeListener>()

    /** Keeps current map touch state. */
    private var touchInProgress = false

    /**
     * True from ACTION_DOWN until the matching ACTION_UP or ACTION_CANCEL.
     */
    val isTouchInProgress: Boolean
        get() = touchInProgress

    /**
     * Adds reference to touch listener.
     */
    fun addTouchListener(listener: OsmMapView.TouchListener) {
        touchListeners.add(listener)
    }

    /**
     * Adds reference to the size listener.
     */
    fun addSizeListener(listener: OsmMapView.SizeListener) {
        sizeListeners.add(listener)
    }

    /**
     * Notifies size listeners about the map view size change.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Listeners are called after the map's own resize handling, with the new width and height.
        for (sizeListener in sizeListeners) {
            sizeListener.onMapSizeChanged(w, h)
        }
    }

    /**
     * Map touch delegate.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                // Stops parent views from intercepting the gesture while the map is being dragged.
                // It is released again on up or cancel.
                requestDisallowInterceptTouchEvent(true)
                touchInProgress = true
            }
            // A cancelled gesture counts as a release, so listeners always hear that a touch
            // ended, even when a parent took it over.
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                requestDisallowInterceptTouchEvent(false)
                touchInProgress = false
                for (touchListener in touchListeners) {
                    touchListener.onTouchReleased()
                }
            }
        }
        // Always delegates, so panning and zooming still work. A null event or any other action
        // changes no state here.
        return super.onTouchEvent(event)
    }

    /**
     * Map view size listener.
     */
    interface SizeListener {
        fun onMapSizeChanged(width: Int, height: Int)
    }

    /**
     * Map touch listener.
     */
    interface TouchListener {
        fun onTouchReleased()
    }

}
