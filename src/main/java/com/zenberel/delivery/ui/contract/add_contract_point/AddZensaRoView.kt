/*
 * Moxy view commands for the add-point screen. The interface-level strategy keeps each command in
 * the view state, and only its latest call is replayed when the view reattaches.
 */
package com.zenberel.delivery.ui.contract.add_contract_point

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface AddZensaRoView : MvpView {
    fun showTitle(title: String)
    fun hideProgress()
    fun showAddressHint(hint: String?)
    fun showAddressError(error: String)
    fun showLoading()
    fun clearInput()
    fun showEmptyState()
    fun closeScreen()
    fun showNoteError(error: String)
    fun hideKeyboard()
    fun showSaveButton()
    fun showPhoneError(error: String)
    fun showCityError(error: String)
    fun hideLoading()
    fun showNameError(error: String)
    /**
     * This overrides the interface strategy, so the confirmation shows once and is not replayed.
     */
    @OneExecution
    fun showConfirmation()
    fun enableSave()
    fun showZipError(error: String)
    fun disableSave()
}
