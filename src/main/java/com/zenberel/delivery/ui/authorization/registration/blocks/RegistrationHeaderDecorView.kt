/*
 * A vertical layout for a section header built from a header decor item. Setting the item shows
 * its text, clears the spacing view's margins for the WITHOUT_MARGIN style, and marks the title as
 * required when the item says so. The layout is inflated in init, so the title and spacing views
 * exist before any item is set.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import br.delivery.R
import com.zenberel.delivery.model.registration.form.items.decor.HeaderDecor
import com.zenberel.delivery.ui.authorization.registration.markTextRequired
import kotlinx.android.synthetic.main.registration_header_decor_view.view.*

class RegistrationHeaderDecorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var _item: HeaderDecor

    var item: HeaderDecor
        get() = _item
        set(value) {
            _item = value
            title.setText(value.text)

            // Only WITHOUT_MARGIN touches the layout; any other style leaves the spacing view with
            // the margins it already has.
            if (item.displayStyle == HeaderDecor.HeaderDecorDisplayStyle.WITHOUT_MARGIN) {
                val params = spacing.layoutParams as LinearLayout.LayoutParams
                params.setMargins(0, 0, 0, 0)
                // The layout params are changed in place, which does not trigger a new layout by
                // itself, so one is requested here.
                spacing.requestLayout()
            }

            if (item.isRequired) {
                title.markTextRequired()
            }
        }

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(
            R.layout.registration_header_decor_view,
            this,
            true
        )
    }
}
