/*
 * Header view that inflates its large layout into itself and fills a title and a check-state label
 * from the XML text and hint attributes. setCheckState then restyles that label from a SealedText:
 * localized text is shown unselected, plain text selected, and empty text selected with the done
 * background and no text.
 */
package com.zenberel.delivery.ui.orders.detail.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.model.SealedText

@SuppressLint("ResourceType")
class LargeSectionHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.view_order_details_section_header_large, this)
        // Index 0 reads android:text and index 1 reads android:hint, matching the array order; an
        // attribute that is not set gives null.
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text, android.R.attr.hint))
        findViewById<TextView>(ViewIds.title).text = a.getString(0)
        findViewById<TextView>(ViewIds.checkState).text = a.getString(1)
        a.recycle()
    }

    fun setCheckState(state: SealedText) {
        // Each branch sets selection, background and text, so nothing is left over from an earlier
        // call.
        when (state) {
            is SealedText.LocalizedText -> findViewById<TextView>(ViewIds.checkState).apply {
                isSelected = false
                setBackgroundResource(R.drawable.bg_item_order_details_checkable_text)
                text = state.text
            }
            is SealedText.PlainText -> findViewById<TextView>(ViewIds.checkState).apply {
                isSelected = true
                setBackgroundResource(R.drawable.bg_item_order_details_checkable_text)
                text = state.text
            }
            is SealedText.EmptyText -> findViewById<TextView>(ViewIds.checkState).apply {
                isSelected = true
                setBackgroundResource(R.drawable.bg_item_order_details_checkable_done)
                text = null
            }
        }
    }
}
