/*
 * Row view pairing an icon with text, with a guaranteed minimum height. The icon may come from the
 * XML src attribute, and both parts can be replaced later through the set overloads. After
 * inflating, the constructor applies fixed vertical padding, and onMeasure raises any smaller
 * offered height to the minimum.
 */
package com.zenberel.delivery.ui.orders.detail

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import br.delivery.R

class IconTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Read once as whole pixels and used as the height floor in onMeasure.
     */
    private val iconTextHeight = resources.getDimensionPixelSize(R.dimen.view_icon_text_height)
    private val textView: TextView
    private val iconView: ImageView

    init {
        inflate(context, R.layout.view_order_details_icon_text, this)
        textView = findViewById(R.id.text)
        iconView = findViewById(R.id.icon)
        applyAttributes(context, attrs)
        val padding = resources.getDimensionPixelSize(R.dimen.view_icon_text_padding_vertical)
        // This runs after the super constructor, so it replaces any padding given in XML,
        // including start and end, which become 0.
        setPaddingRelative(0, padding, 0, padding)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        if (attrs == null) return

        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.src)).apply {
            iconView.setImageResource(getResourceId(0, 0))
            recycle()
        }
    }

    fun set(icon: Int, text: CharSequence) {
        iconView.setImageResource(icon)
        textView.text = text
    }

    /**
     * Leaves the current icon unchanged.
     */
    fun set(text: CharSequence) {
        textView.text = text
    }

    // Keeps the height at least view_icon_text_height
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var newHeightSize = MeasureSpec.getSize(heightMeasureSpec)
        // For example, with a floor of 48px, a spec of EXACTLY 30 becomes EXACTLY 48. The mode is
        // kept, so the view can exceed what the parent offered.
        if (newHeightSize < iconTextHeight) newHeightSize = iconTextHeight
        val newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(newHeightSize, heightMode)
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec)
    }
}
