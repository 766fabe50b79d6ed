/*
 * Supplies the presenter with a new SelfEmployedDocumentsViewState, the Moxy view state that
 * records commands to SelfEmployedDocumentsView and replays them.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.documents

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SelfEmployedDocumentsPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = SelfEmployedDocumentsViewState()

}
