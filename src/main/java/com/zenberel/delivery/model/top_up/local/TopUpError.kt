/*
 * Top-up failures; NO_DEBT_TO_PAY when the reply lacks a payment page.
 */
package com.zenberel.delivery.model.top_up.local

enum class TopUpError {
    NO_DEBT_TO_PAY,
    UNKNOWN_ERROR
}
