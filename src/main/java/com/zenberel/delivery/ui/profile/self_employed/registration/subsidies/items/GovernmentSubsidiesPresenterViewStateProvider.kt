package com.zenberel.delivery.ui.profile.self_employed.registration.subsidies.items

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by the presenter's class name
class `GovernmentSubsidiesPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        // Creates a new view state on every call, so none is shared between presenters.
        return GovernmentSubsidiesViewState()
    }
}
