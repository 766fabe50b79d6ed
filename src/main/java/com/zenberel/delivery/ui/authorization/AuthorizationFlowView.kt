package com.zenberel.delivery.ui.authorization

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle

/**
 * Authorization flow view.
 *
 */
@AddToEndSingle
interface AuthorizationFlowView : MvpView {
    /**
     * Show progress.
     *
     */
    fun showProgress()

    /**
     * Hide progress.
     *
     */
    fun hideProgress()
}
