/*
 * Moxy view with a single message command, shown once and not replayed when the view reattaches.
 */
package com.zenberel.delivery.ui.contract.add_contract_point

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface AddZensaRoMessageView : MvpView {
    @OneExecution
    fun showMessage()
}
