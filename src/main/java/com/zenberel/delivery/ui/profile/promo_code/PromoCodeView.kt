/*
 * Screen contract the promo-code presenter drives: own-code display, submit feedback, and the
 * copied-hint toggle.
 */
package com.zenberel.delivery.ui.profile.promo_code

interface PromoCodeView {
    fun showNoPromoCode()
    fun showMyPromoCodeInfo(title: String, description: String, promoCode: String)
    fun showError(error: String)
    fun showMessage(message: String)
    fun showLoading()
    fun showSubmitSuccess()
    fun hideSubmitSuccess()
    fun showCopiedState()
    fun onCopyHintHidden()
}
