/*
 * Compound accept button that inflates its own layout and sends clicks on the inner title view to
 * its own click listener. It also exposes clipPercent, which reads and writes the value on the
 * inner ClippedView, so callers can drive the fill effect without reaching into the layout.
 */
package com.zenberel.delivery.ui.order_popup.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import br.delivery.R

import br.delivery.R.id as ViewIds

class AcceptOrderButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var clipPercent: Float
        get() = findViewById<ClippedView>(ViewIds.clippedView).clipPercent
        set(value) {
            findViewById<ClippedView>(ViewIds.clippedView).clipPercent = value
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.accept_order_button, this, true)
        // The layout is attached to this view, so the child lookups here and in clipPercent depend
        // on this inflate running first.
        findViewById<TextView>(ViewIds.titleView).setOnClickListener(::onAcceptClicked)
    }

    private fun onAcceptClicked(view: View) {
        // callOnClick runs the listener set on AcceptOrderButton itself, so callers register there
        // and not on the inner TextView.
        callOnClick()
    }
}
