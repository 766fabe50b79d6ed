/*
 * Gives Moxy a new VerifyViewState for VerifyPresenter, which records and replays VerifyView
 * commands.
 */
package com.zenberel.delivery.ui.authorization.verify

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `VerifyPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = VerifyViewState()
}
