package ru.mibetec.base.ui.alerts

import android.content.DialogInterface

/**
 * A dialog button: its label and what a tap does. A null listener only closes the dialog.
 */
class AlertButton(
    val text: CharSequence,
    val listener: DialogInterface.OnClickListener? = null
) {
    /**
     * For callers that do not need the dialog or the button index.
     */
    constructor(text: CharSequence, onClick: () -> Unit) :
        this(text, DialogInterface.OnClickListener { _, _ -> onClick() })
}
