package com.zenberel.delivery.ui.order_bottom_button

/**
 * Режим кнопки действия заказа: определяет её фон.
 */
enum class ButtonType {
    /** Обычный. */
    NORMAL,

    /** Важный. */
    IMPORTANT,

    /** Тёмный. */
    DARK
}
