/*
 * Supplies Moxy with a new DateTimeIntervalPickerViewState on each call, to hold commands for the
 * picker view.
 */
package ru.mibetec.ui.time_interval_picker

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `DateTimeIntervalPickerPresenter$$ViewStateProvider` : ViewStateProvider() {
  override fun getViewState(): MvpViewState<out MvpView> = DateTimeIntervalPickerViewState()
}
