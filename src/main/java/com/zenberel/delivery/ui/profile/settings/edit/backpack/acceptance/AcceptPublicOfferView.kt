/*
 * Screen states and actions that the presenter drives on the public offer fragment.
 */
package com.zenberel.delivery.ui.profile.settings.edit.backpack.acceptance

interface AcceptPublicOfferView {

    fun showLoading()

    fun showContent()

    fun showError(message: String)

    fun showLoadError()

    fun loadUrl(url: String)

    fun setProgressVisible(isVisible: Boolean)

    fun onAccepted()
}
