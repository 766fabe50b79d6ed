/*
 * Flow view contract whose finishFlow and dismiss commands run once and are not replayed on
 * reattach.
 */
package ru.mibetec.base.ui.trivial

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface TrivialFlowView: MvpView {
    @OneExecution
    fun finishFlow()

    @OneExecution
    fun dismiss()
}
