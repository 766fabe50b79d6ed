/*
 * Builds a FrameLayout from two children created in code: a gray-tinted image centered in the
 * view, and a text badge pinned to the top-right corner over a tinted tab_indicator background.
 * Callers change the text through badgeText. Margin and size setters convert a value in a
 * TypedValue unit to pixels using the display metrics, then request a new layout. The visibility
 * setter switches the badge between VISIBLE and GONE.
 */
package com.zenberel.delivery.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import br.delivery.R
import kotlin.math.roundToInt
import ru.mibetec.base.utils.getColor
import ru.mibetec.base.utils.viewDpToPxInt

/**
 * Icon centered in the view with a small text badge in its top right corner.
 */
class BadgeView(context: Context, attrs: AttributeSet?, defStyle: Int) : FrameLayout(context, attrs, defStyle) {

    constructor(context: Context) : this(context, null, 0)


    private val badgeTextView: TextView
    private val iconView: AppCompatImageView
    private var badgeVisible: Boolean = true
    /**
     * The initial value is stored without running the setter, so badgeTextView, which is assigned
     * later in init, is never touched before it exists.
     */
    var badgeText: String = ""
        set(value) {
            field = value
            badgeTextView.text = field
        }

    init {
        iconView = AppCompatImageView(context)
        // The tint applies to whatever drawable setIconDrawable later supplies.
        iconView.imageTintList = ColorStateList.valueOf(context.getColor(R.color.gray_primary))
        addView(iconView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).also {
            it.gravity = Gravity.CENTER
        })

        badgeTextView = TextView(context)
        badgeTextView.setTextColor(context.getColor(R.color.important_badge_text))
        badgeTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
        badgeTextView.background = tintedDrawable(R.drawable.tab_indicator, R.color.important_badge_background)
        badgeTextView.gravity = Gravity.CENTER
        // A 14 dp minimum in both directions keeps a one-character badge at least square.
        badgeTextView.minimumWidth = viewDpToPxInt(14)
        badgeTextView.minHeight = viewDpToPxInt(14)
        addView(badgeTextView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).also {
            it.gravity = Gravity.TOP or Gravity.RIGHT
        })
    }

    /**
     * The resource is wrapped, then tinted with SRC_ATOP, so its alpha shape stays and its color
     * is replaced. The !! throws if the resource cannot be loaded.
     */
    private fun tintedDrawable(@DrawableRes drawable: Int, @ColorRes color: Int): Drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawable)!!).also { tintedDrawable ->
        DrawableCompat.setTint(tintedDrawable, context.getColor(color))
        DrawableCompat.setTintMode(tintedDrawable, PorterDuff.Mode.SRC_ATOP)
    }

    /**
     * unit is a TypedValue COMPLEX_UNIT_* constant. For example, DIP with horizontal 4 at density
     * 2 gives an 8 px right margin. Left and bottom margins are always reset to 0.
     */
    fun setBadgeMargins(unit: Int, horizontal: Float, vertical: Float) {
        val metrics = context.resources.displayMetrics
        val hMargin = TypedValue.applyDimension(unit, horizontal, metrics).roundToInt()
        val vMargin = TypedValue.applyDimension(unit, vertical, metrics).roundToInt()
        // LayoutParams here is FrameLayout.LayoutParams, which matches the params init attached,
        // so the cast holds.
        val badgeLayoutParms = badgeTextView.layoutParams as LayoutParams
        badgeLayoutParms.setMargins(0, vMargin, hMargin, 0)
        badgeTextView.requestLayout()
    }

    /**
     * The WRAP_CONTENT params from init become a fixed square. For example, 18 dp at density 3
     * gives 54 px for both width and height.
     */
    fun setBadgeSize(unit: Int, value: Float) {
        val size = TypedValue.applyDimension(unit, value, context.resources.displayMetrics).roundToInt()
        badgeTextView.layoutParams.width = size
        badgeTextView.layoutParams.height = size
        badgeTextView.requestLayout()
    }

    fun setBadgeVisible(show: Boolean) {
        badgeVisible = show
        // GONE, unlike INVISIBLE, frees the badge's space in layout.
        badgeTextView.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setIconDrawable(drawable: Drawable?) {
        iconView.setImageDrawable(drawable)
    }
}
