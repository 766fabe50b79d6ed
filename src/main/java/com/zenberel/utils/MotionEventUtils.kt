/*
 * Tells whether a touch's raw screen coordinates fall inside the view's on-screen bounds.
 */
package com.zenberel.utils

import android.view.MotionEvent
import android.view.View

fun MotionEvent.isEventInsideView(view: View): Boolean {
    val x = Math.round(rawX)
    val y = Math.round(rawY)

    val xyViewCoordinates = IntArray(2)
    view.getLocationOnScreen(xyViewCoordinates)
    val left = xyViewCoordinates[0]
    val top = xyViewCoordinates[1]
    val right = left + view.getWidth()
    val bottom = top + view.getHeight()

    // Coordinates are rounded to whole pixels and the edges are inclusive, so a touch exactly on
    // the right edge counts as inside.
    return x >= left && x <= right && y >= top && y <= bottom
}
