/*
 * Header view that inflates its small layout into itself and sets its title from the android:text
 * XML attribute, which leaves the title empty when that attribute is not set.
 */
package com.zenberel.delivery.ui.orders.detail.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import br.delivery.R

class SmallSectionHeaderView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.view_order_details_section_header_small, this)
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        findViewById<TextView>(R.id.title).text = a.getString(0)
        // Releases the TypedArray once its single value has been read.
        a.recycle()
    }

}
