/*
 * Tints the indeterminate drawable by multiplying its colors with the resolved color, so its white
 * parts take that color.
 */
package ru.mibetec.base.utils

import android.graphics.PorterDuff
import android.widget.ProgressBar
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Задать цвет ProgressBar.
 */
fun ProgressBar.setIndeterminateTint(@ColorRes color: Int) {
    indeterminateDrawable.setColorFilter(
            ContextCompat.getColor(context, color), PorterDuff.Mode.MULTIPLY)
}
