/*
 * Calls the presenter uses to drive the top-up screen; showEmail carries the formatted amount, and
 * showSelectedAmount takes null to select no preset.
 */
package com.zenberel.delivery.ui.top_up.parameters

import java.math.BigDecimal

interface TopUpParametersView {
    fun showOptions(options: List<TopUpOption>)

    fun showEmail(amount: String)

    fun showSelectedAmount(amount: BigDecimal?)

    fun hideAmountSection()

    fun showAmountSection()

    fun showErrorMessage(message: String)

    fun showErrorAlert(errorMessage: String)

    fun showEmailError(errorMessage: String)

    fun showLoading()

    fun hideLoading()

    fun openPaymentPage(amount: BigDecimal)
}
