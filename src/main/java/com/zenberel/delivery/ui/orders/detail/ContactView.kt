/*
 * Compound view showing a contact as a main line, an optional secondary info line and an icon. The
 * icon and both texts can come from the XML src, text and hint attributes at inflation. Afterwards
 * showContact or setContactInfo replace the texts and show or hide the info line.
 */
package com.zenberel.delivery.ui.orders.detail

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import br.delivery.R

class ContactView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val mainText: TextView
    private val infoText: TextView
    private val iconView: ImageView

    init {
        inflate(context, R.layout.view_order_details_contact, this)
        mainText = findViewById(R.id.main)
        infoText = findViewById(R.id.info)
        iconView = findViewById(R.id.icon)
        applyAttributes(context, attrs)
    }

    @SuppressLint("ResourceType")
    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        if (attrs == null) return

        // Indices follow this array's order: src is 0, text is 1, hint is 2. getResourceId returns
        // the default 0 when an attribute is missing or holds a literal value rather than a
        // resource reference.
        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.src, android.R.attr.text, android.R.attr.hint)).apply {
            // No null check here, so a missing src passes 0 to the icon.
            iconView.setImageResource(getResourceId(0, 0))

            val mainTextId = getResourceId(1, 0)
            if (mainTextId != 0) mainText.setText(mainTextId)

            val infoTextId = getResourceId(2, 0)
            // A literal hint string is not a resource, so it also reads as 0 and hides the info
            // line.
            if (infoTextId != 0) infoText.setText(infoTextId)
            else infoText.setVisibility(View.GONE)

            // Comes after every read, because a recycled TypedArray must not be used.
            recycle()
        }
    }

    fun showContact(main: String, info: String?) {
        mainText.text = main
        infoText.text = info
        // Only null hides the row; an empty string still leaves it visible.
        infoText.visibility = if (info == null) View.GONE else View.VISIBLE
    }

    /**
     * Returns only the main line, whether it was set by attributes or by showContact.
     */
    fun getContactInfo(): CharSequence {
        return mainText.text
    }

    /**
     * Passing null clears and hides the info line.
     */
    fun setContactInfo(main: String) = showContact(main, null)
}
