/*
 * Two-line list row with a main text and a hint text, filled from the XML text and hint
 * attributes. Later, only the main text can be changed.
 */
package com.zenberel.delivery.ui.orders.detail

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import br.delivery.R

@SuppressLint("ResourceType")
class ListRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val mainText: TextView
    private val hintText: TextView

    init {
        inflate(context, R.layout.view_list_row, this)
        mainText = findViewById(R.id.main)
        hintText = findViewById(R.id.hint)
        // getString resolves both literal strings and string resources. A missing attribute gives
        // null, which leaves that line empty.
        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text, android.R.attr.hint)).apply {
            mainText.text = getString(0)
            hintText.text = getString(1)
            recycle()
        }
    }

    /**
     * The hint line keeps its attribute value.
     */
    fun setMainText(text: String) {
        mainText.text = text
    }
}
