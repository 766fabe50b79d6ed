/*
 * Gives Moxy a new RegistrationStepViewState for the step presenter; that state queues and replays
 * the view calls.
 */
package com.zenberel.delivery.ui.authorization.registration

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `RegistrationStepPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return RegistrationStepViewState()
    }
}
