package com.zenberel.delivery.ui.order_popup.view

/**
 * Title and message may be null; a positive button is required and the negative one is optional.
 */
data class OrderPopupDialog(
    val icon: Icon,
    val title: String?,
    val message: String?,
    val positiveButton: Button,
    val negativeButton: Button?
) {

    enum class Icon {
        SUCCESS,
        WARNING
    }

    data class Button(
        val title: String,
        val onClick: () -> Unit
    )
}
