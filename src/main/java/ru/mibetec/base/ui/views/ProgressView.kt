/*
 * Shows a centred vertical column inflated from the progressView layout: an indeterminate progress
 * bar tinted once in init with progressTint, and a title label. The getter and setter look the
 * label up again with findViewById on every call instead of caching it.
 */
package ru.mibetec.base.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.res.ids.ColorIds
import br.delivery.R.color as ColorResIds
import br.delivery.R.layout as LayoutIds
import br.delivery.R.id as ViewIds
import ru.mibetec.base.utils.setIndeterminateTint

/**
 * Progress view with a label.
 */
class ProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        LayoutInflater.from(context)
            .inflate(LayoutIds.progressView, this, true)
        // One pixel size pads all four sides equally.
        val padding =  context.resources.getDimensionPixelSize(ColorIds.accentColorId)
        setPadding(padding, padding, padding, padding)

        findViewById<ProgressBar>(ViewIds.progressBar)
            .setIndeterminateTint(ColorResIds.progressTint)
    }

    fun getText(): CharSequence {
        return findViewById<TextView>(ViewIds.titleView).text
    }

    /**
     * Any CharSequence is accepted, so styled text keeps its spans.
     */
    fun setText(value: CharSequence) {
        findViewById<TextView>(ViewIds.titleView).text = value
    }
}
