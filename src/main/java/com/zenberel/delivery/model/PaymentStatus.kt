package com.zenberel.delivery.model

/**
 * The state mark of a payment row: Done shows no text; Due (the order's points are finished, the
 * payment is to be made now) and Pending (not yet) show the currency symbol, Due marked.
 */
object PaymentStatus {

    @JvmField
    val Done: SealedText = SealedText.EmptyText

    @Suppress("FunctionName")
    fun Due(currencySymbol: String): SealedText = SealedText.PlainText(currencySymbol)

    @Suppress("FunctionName")
    fun Pending(currencySymbol: String): SealedText = SealedText.LocalizedText(currencySymbol)
}
