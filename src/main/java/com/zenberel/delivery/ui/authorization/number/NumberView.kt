/*
 * The commands the presenter sends to the screen. AddToEndSingle keeps only the latest call of
 * each command for replay when a view reattaches.
 */
package com.zenberel.delivery.ui.authorization.number

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle

@AddToEndSingle
interface NumberView : MvpView {

    fun showEula(eulaText: String)

    fun clearError()

    fun setPhoneNumber(phoneNumber: String)

    fun showError(message: String)

    fun showProgress()

    fun setNextEnabled(enabled: Boolean)

    fun hideProgress()
}
