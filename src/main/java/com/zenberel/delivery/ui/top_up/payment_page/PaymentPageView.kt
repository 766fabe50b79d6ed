/*
 * Actions the presenter performs on the payment screen: dialogs, URL loading, progress and
 * refresh.
 */
package com.zenberel.delivery.ui.top_up.payment_page

interface PaymentPageView {

    fun showError(errorMessage: String)
    fun showSuccess()
    fun loadUrl(url: String)
    fun hideProgress()
    fun disableRefresh()
    fun enableRefresh()
    fun showProgress()

}
