/*
 * Moxy view contract for the address selection screen. With @AddToEndSingle on the interface, the
 * view state keeps only the latest call of each method and replays it when a view reattaches.
 * Methods that share a tag replace each other, so keyboard, loading and error each replay only the
 * most recent of their show or hide calls. Commands marked @OneExecution are delivered once and
 * are not replayed.
 */
package ru.mibetec.ui.address_selection

import com.karumi.dexter.PermissionToken
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.StateStrategyType
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import ru.mibetec.ui.address_selection.suggestion.model.AddressSuggestion

@AddToEndSingle
interface SelectAddressView : MvpView {
  /**
   * Shares the "keyboard" tag with hideKeyboard, so after a reattach only the most recent of the
   * two is applied again.
   */
  @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "keyboard")
  fun showKeyboard()
  @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "keyboard")
  fun hideKeyboard()
  fun showMapPin(mode: MapPinState)
  fun showMapPosition(lat: Double, lon: Double, zoom: Float, animated: Boolean)
  fun setMapZoom(zoom: Float)
  fun setMapBearing(bearing: Float)
  fun showSuggestions(suggestions: List<AddressSuggestion>)
  fun hideSuggestions()
  fun showAddress(address: String)
  fun showQuery(query: String)
  fun setQuery(query: String)
  /**
   * Because this command runs only once, a recreated view does not show the permission prompt a
   * second time.
   */
  @OneExecution
  fun requestLocationPermission(
    title: String,
    message: String,
    positiveBtn: String,
    negativeBtn: String,
    token: PermissionToken?
  )
  /**
   * Runs once, so reattaching does not reopen the map picker.
   */
  @OneExecution
  fun openMapPicker()
  fun setSubmitEnabled(isEnabled: Boolean)
  fun setMapEnabled(isEnabled: Boolean)
  fun setSearchEnabled(isEnabled: Boolean)
  @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "loading")
  fun showLoading()
  @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "loading")
  fun hideLoading()
  fun showTitle(title: String)
  fun setProgressVisible(isVisible: Boolean)
  @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "error")
  fun showError(error: String)
  @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "error")
  fun hideError()
}
