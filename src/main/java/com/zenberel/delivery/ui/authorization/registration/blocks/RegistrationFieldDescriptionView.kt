/*
 * A vertical layout that shows a decor item's text resource as HTML in one text view. Setting the
 * item loads the string, parses it as HTML and shows the result. Links in that text can be tapped
 * because the text view gets a link movement method once, at construction.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks

import android.content.Context
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import br.delivery.R
import com.zenberel.delivery.model.registration.form.items.decor.TextDecor
import kotlinx.android.synthetic.main.registration_field_description_decor_view.view.*

class RegistrationFieldDescriptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // Reading item before it has been assigned throws, because this backing field is lateinit.
    private lateinit var _item: TextDecor

    var item: TextDecor
        get() = _item
        set(value) {
            _item = value
            field_description.text = Html.fromHtml(context.getString(value.text))
        }

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(
            R.layout.registration_field_description_decor_view,
            this,
            true
        )
        // Without this movement method, anchor spans from the HTML would be drawn but would not
        // respond to taps.
        field_description.movementMethod = LinkMovementMethod.getInstance()
    }
}
