package com.zenberel.delivery.ui

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import java.util.WeakHashMap

/**
 * Marks rows of an order that changed: dims views, darkens the texts of a highlighted row and swaps
 * its icons for dark ones, each undone by the same call with false (or restoreDrawable).
 */
object ViewDimmer {

    private const val DIMMED_ALPHA = 0.5f

    private val savedTextColors = WeakHashMap<TextView, Int>()
    private val savedDrawables = WeakHashMap<ImageView, Drawable?>()

    /**
     * Dims the view (half transparent) or shows it in full. A null view is left alone.
     */
    @JvmStatic
    fun applyDimming(view: View?, dim: Boolean) {
        view?.alpha = if (dim) DIMMED_ALPHA else 1f
    }

    /**
     * Makes every text in the view black, keeping each one's colour to give it back on false.
     */
    @JvmStatic
    fun applyBlackoutText(view: View, blackout: Boolean) {
        when (view) {
            is TextView -> if (blackout) {
                if (!savedTextColors.containsKey(view)) savedTextColors[view] = view.currentTextColor
                view.setTextColor(Color.BLACK)
            } else {
                savedTextColors.remove(view)?.let { view.setTextColor(it) }
            }
            is ViewGroup -> for (i in 0 until view.childCount) applyBlackoutText(view.getChildAt(i), blackout)
        }
    }

    /**
     * Shows the image, keeping the one shown before for restoreDrawable.
     */
    @JvmStatic
    fun setImageResourceSaved(imageView: ImageView, resId: Int) {
        if (!savedDrawables.containsKey(imageView)) savedDrawables[imageView] = imageView.drawable
        imageView.setImageResource(resId)
    }

    /**
     * Gives back the image that setImageResourceSaved replaced, if any.
     */
    @JvmStatic
    fun restoreDrawable(imageView: ImageView) {
        if (savedDrawables.containsKey(imageView)) imageView.setImageDrawable(savedDrawables.remove(imageView))
    }
}
