/*
 * Supplies Moxy with a new RegistrationViewState each time a view state is requested for
 * RegistrationFormPresenter.
 */
package com.zenberel.delivery.ui.authorization.registration

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `RegistrationFormPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return RegistrationViewState()
    }
}
