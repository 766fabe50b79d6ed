/*
 * Commands VerifyPresenter sends to the verification screen; Moxy replays the latest call of each
 * on reattach, except the OneExecution timeout and send-error commands, which run once.
 */
package com.zenberel.delivery.ui.authorization.verify

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface VerifyView : MvpView {
    fun showSendCodeProgress()

    @OneExecution
    fun showResendTimeout(timeout: String?)

    fun resetCodeState()

    fun hideSendCodeProgress()

    fun showVerifyError(message: String)

    fun showVerifyBody(body: String)

    fun showVerifyProgress()

    fun setCallOptionVisible(visible: Boolean)

    @OneExecution
    fun showSendCodeError(message: String)

    fun hideVerifyProgress()
}
