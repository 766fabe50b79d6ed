package com.zenberel.delivery.ui.order_popup.view

/**
 * Describes a dialog with a success or warning icon, optional title and message, a required
 * positive button and an optional negative button.
 */
data class OrderPopupDialog(
    val icon: Icon,
    val title: String?,
    val message: String?,
    val positiveButton: Button2,
    val negativeButton: Button2?
) {

    enum class Icon {
        SUCCESS,
        WARNING
    }

    data class Button2(
        val text: String,
        val action: () -> Unit
    )
}
