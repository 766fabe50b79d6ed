/*
 * Builds a vertical document tile in code. The layout is inflated into this LinearLayout, a
 * thumbnail chosen by the sealed style is added to the thumbnail container, and the title text is
 * set.
 */
package com.zenberel.delivery.ui.profile.quarantine

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import br.delivery.R
import kotlinx.android.synthetic.main.quarantine_document_view.view.*
import ru.mibetec.base.utils.getDrawable
import ru.mibetec.base.utils.setCompoundDrawablesRelativeWithDefaults
import ru.mibetec.base.utils.viewDpToPxInt

class QuarantineDocumentView(context: Context,
                             title: String,
                             style: DocumentStyle,
                             attrs: AttributeSet? = null,
                             defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {
    init {
        inflate(context, R.layout.quarantine_document_view, this)
        orientation = LinearLayout.VERTICAL

        // The when covers every subclass of the sealed style, so a new subclass needs a branch
        // here. Icon gives a plain image; Text gives a label with the icon at its start.
        val thumbnailView = when (style) {
            is DocumentStyle.Icon -> ImageView(context).apply {
                setImageResource(style.iconResId)
            }
            is DocumentStyle.Text -> TextView(context).apply {
                setCompoundDrawablesRelativeWithDefaults(context.getDrawable(style.iconResId))
                // 8 dp is converted to pixels for the display density; turning off font padding
                // keeps the text centred against the icon.
                compoundDrawablePadding = viewDpToPxInt(8)
                gravity = Gravity.CENTER_VERTICAL
                this.includeFontPadding = false
                text = style.title
            }
        }
        thumbnail.addView(thumbnailView)

        titleView.text = title
    }

    sealed class DocumentStyle {
        data class Icon(@DrawableRes val iconResId: Int) : DocumentStyle()
        data class Text(@DrawableRes val iconResId: Int, val title: String) : DocumentStyle()
    }
}
