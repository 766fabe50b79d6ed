/*
 * Commands for one step's screen. The button title and enabled state are replayed on reattach,
 * while showMessage runs only once.
 */
package com.zenberel.delivery.ui.authorization.registration

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface RegistrationStepView : MvpView {

    fun setButtonTitle(title: String)

    fun enableNextButton()

    fun disableNextButton()

    @OneExecution
    fun showMessage(message: String)
}
