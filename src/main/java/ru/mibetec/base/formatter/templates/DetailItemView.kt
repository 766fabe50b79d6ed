/*
 * Builds a detail row in code, not XML: a horizontal layout holding a 24dp icon and a weighted
 * vertical column of three text lines. setIcon and setDetails switch the visibility of the icon
 * and of the lower two lines, and setIconColor tints whatever drawable is set.
 */
package ru.mibetec.base.formatter.templates

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import ru.mibetec.base.R
import ru.mibetec.base.utils.setVisible
import kotlin.math.roundToInt

/**
 * One detail row: an optional icon on the left, then the primary text with an optional secondary
 * and muted line under it.
 */
class DetailItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Property initializers run before init, so all four views exist when init adds them.
     */
    private val iconView = ImageView(context)
    /**
     * The sizes 16, 14 and 12 sp rank the lines, and each color is resolved to a fixed value at
     * construction.
     */
    private val primaryView = createTextView(16f, R.color.text_primary)
    private val secondaryView = createTextView(14f, R.color.text_secondary)
    private val mutedView = createTextView(12f, R.color.text_unimportant)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.TOP
        // The padding goes through dpToPx, so at density 2.0 it is 16 px.
        setPadding(0, dpToPx(8), 0, dpToPx(8))

        val iconSize = dpToPx(24)
        addView(iconView, LayoutParams(iconSize, iconSize).apply { marginEnd = dpToPx(16) })

        val textColumn = LinearLayout(context).apply { orientation = VERTICAL }
        textColumn.addView(primaryView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        textColumn.addView(secondaryView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        textColumn.addView(mutedView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // A width of 0 with weight 1 gives the column all the space left after the icon, so long
        // text wraps.
        addView(textColumn, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))

        // The row starts without an icon until setIcon gets a real drawable.
        setIcon(0)
    }

    /**
     * 0 hides the icon.
     */
    fun setIcon(@DrawableRes iconResId: Int) {
        iconView.setImageResource(iconResId)
        // Resource 0 both clears the image and hides the view.
        iconView.setVisible(iconResId != 0)
    }

    fun setIconColor(@ColorRes colorResId: Int) {
        // The tint is set on the view, so it also applies to drawables set later.
        ImageViewCompat.setImageTintList(iconView, ColorStateList.valueOf(ContextCompat.getColor(context, colorResId)))
    }

    /**
     * An empty or null secondary or muted text hides its line.
     */
    fun setDetails(primaryText: CharSequence, secondaryText: CharSequence?, mutedText: CharSequence?) {
        primaryView.text = primaryText
        secondaryView.text = secondaryText
        secondaryView.setVisible(!secondaryText.isNullOrEmpty())
        mutedView.text = mutedText
        mutedView.setVisible(!mutedText.isNullOrEmpty())
    }

    /**
     * Rounds rather than truncates: 24dp at density 2.625 gives 63 px.
     */
    private fun dpToPx(dp: Int) = (dp * resources.displayMetrics.density).roundToInt()

    private fun createTextView(sizeSp: Float, @ColorRes colorResId: Int) = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
        setTextColor(ContextCompat.getColor(context, colorResId))
    }
}
