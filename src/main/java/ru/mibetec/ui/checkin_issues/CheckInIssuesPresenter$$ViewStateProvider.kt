/*
 * Supplies Moxy with a new CheckInIssuesViewStateImpl on each request for this presenter's view
 * state.
 */
package ru.mibetec.ui.checkin_issues

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `CheckInIssuesPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = CheckInIssuesViewStateImpl()
}
