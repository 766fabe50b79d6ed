/*
 * Supplies Moxy with a new SelfEmployedRegistrationFlowViewState whenever the flow presenter's
 * view state is requested.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SelfEmployedRegistrationFlowPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return SelfEmployedRegistrationFlowViewState()
    }
}
