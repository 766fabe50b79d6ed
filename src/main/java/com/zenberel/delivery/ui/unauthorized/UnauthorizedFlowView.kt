/*
 * Commands for the signed-out flow screen; each runs once and is not replayed on reattach.
 */
package com.zenberel.delivery.ui.unauthorized

import moxy.MvpView
import moxy.viewstate.strategy.alias.OneExecution

@OneExecution
interface UnauthorizedFlowView : MvpView {
    fun showAlertDialog(title: CharSequence, message: CharSequence)
    fun restartActivity()
    fun openOrders()
}
