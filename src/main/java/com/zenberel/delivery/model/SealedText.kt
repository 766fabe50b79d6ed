package com.zenberel.delivery.model

/**
 * A text shown in a row's state mark: a text to show as is, a text that marks the row as the
 * one to act on now, or no text at all.
 */
sealed class SealedText {

    data class LocalizedText(val text: String) : SealedText()

    data class PlainText(val text: String) : SealedText()

    object EmptyText : SealedText()
}
