/*
 * A non-input form block showing a header from an Int text value, optionally marked required,
 * shown with a margin unless WITHOUT_MARGIN is chosen.
 */
package com.zenberel.delivery.model.registration.form.items.decor

import com.zenberel.delivery.model.registration.form.structure.SimpleFormBlock

open class HeaderDecor(
        val text: Int,
        val isRequired: Boolean = false,
        val displayStyle: HeaderDecorDisplayStyle = HeaderDecorDisplayStyle.WITH_MARGIN
) : SimpleFormBlock() {

    enum class HeaderDecorDisplayStyle {
        WITH_MARGIN,
        WITHOUT_MARGIN
    }

}
